package app.empty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtevel.brasarex.customviews.empty_view.EmptyView;

import app.base.BaseFragment;

/**
 * An area's screen with nothing to show yet: only the empty state.
 */
public class EmptyScreen extends BaseFragment {

    public static EmptyScreen newInstance() {
        return new EmptyScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new EmptyView(inflater.getContext());
    }
}
