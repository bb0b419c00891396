package contract;

import com.valtevel.brasarex.dto.response.ResponseClientCode;

/**
 * Sends a forgot-password verification code to the server and reports to the attached presenter.
 */
public interface VerificationCodeRequestContract {
    void setPresenter(VerificationCodePresenterContract presenter);

    void requestVerification(ResponseClientCode client, String email, String code);
}
