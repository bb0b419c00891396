/*
 * Callbacks the submit presenter uses to report loading state, success and service errors;
 * EventFormPresenter implements it and forwards each call to its view.
 */
package eventform;

import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface LoadingView {
    void errorService(HappyException e);
    void finishLoading();
    void onSaved();

    void startLoading(String sending, boolean cancelable);
}
