/*
 * Receives failure callbacks as a FailureListener and forwards each one to the presenter given
 * through setListener, calling errorService first and then finishLoading. Without a listener,
 * failures are ignored.
 */
package app.options;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api3.FailureListener;

public class ServiceFailureHandler implements PresenterBinder, FailureListener {

    private OptionPresenter listener;

    @Override
    public void setListener(OptionPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void failureCall(HappyException error) {
        if (listener != null) {
            listener.errorService(error);
            listener.finishLoading();
        }

    }


}
