package contract;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseForgotVerification;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The verification-code presenter: the screen submits the code, the requester reports loading and
 * the outcome.
 */
public interface VerificationCodePresenterContract {
    void onVerifyCode(String code);

    ResponseClientCode getClient();

    void startLoading(String message, boolean showKomFeedback);

    void finishLoading();

    void errorService(HappyException e);

    void onVerificationSuccess(ResponseForgotVerification verification, String code);
}
