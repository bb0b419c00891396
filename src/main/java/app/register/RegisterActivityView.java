/*
 * View contract for a registration screen, extending BaseView. The implementer shows a client-code
 * result and a verification result, moves to the next step or to a given intent, and shows loading
 * and errors. It also supplies the verification code on request.
 */
package app.register;

import android.content.Intent;

import app.base.BaseView;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface RegisterActivityView extends BaseView {
    void showClient(ResponseClientCode clientCode);

    void showVerificationResult(ResponseRegisterVerification verification);

    void goToNextStep();

    /**
     * The only method here that returns a value; the implementation supplies the verification code
     * when asked.
     */
    String getVerificationCode();


    void navigateTo(Intent intentVerification);

    void errorService(HappyException happyException);

    void showLoading(String message);

    void showError(String title, String message);
}
