package app.base;

import android.app.Activity;
import android.content.Context;

/**
 * What every screen contract offers its presenter: its activity and context, and the end of a
 * load.
 */
public interface BaseView {

    Activity getActivity();

    Context getContext();

    void finishLoading();
}
