/*
 * Gives the verification-code presenter a context and the display calls it needs: client details,
 * messages, dialogs, the end of loading, errors and the hand-off to changing the password.
 */
package contract;

import android.content.Context;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseForgotVerification;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The forgot-password verification-code screen as its presenter drives it.
 */
public interface VerificationCodeView {
    Context getContext();

    void showClientInfo(ResponseClientCode response);

    void showMessage(String msg);

    void showDialog(String title, String msg);

    void finishLoading();

    void errorService(HappyException e);

    /**
     * Passes the server's verification response on together with the email and code that were
     * verified.
     */
    void navigateToChangePassword(ResponseForgotVerification response, String emailForgot, String codeForgot);
}
