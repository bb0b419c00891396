/*
 * View contract the login presenter drives: progress display, completion, and the Context the
 * interactor is built from.
 */
package app.login4;

import android.content.Context;

public interface LoginView {
    void showProgress();
    void hideProgress();
    Context getContext();
    void finishLoading();
}
