package clientcoderecover;

import android.content.Context;

import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The client-code recovery screen as its presenter drives it.
 */
public interface ClientCodeRecoverView {
    Context getContext();

    void showLoading(String message);

    void finishLoading();

    void errorService(HappyException e);

    void showEmailError();

    void showError(String title, String message);

    void showSuccess();
}
