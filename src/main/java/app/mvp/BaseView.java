package app.mvp;

import android.app.Activity;
import android.content.Context;

/**
 * What every screen of the presenters under this package offers them: its context and host
 * activity, and the loading and message feedback.
 */
public interface BaseView {
    Context getContext();

    Activity getActivity();

    void showLoading(String message);

    void finishLoading();

    void showMessage(String message);
}
