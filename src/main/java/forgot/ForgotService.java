package forgot;

import com.valtevel.brasarex.dto.response.ResponseClientCode;

/**
 * Asks the server to send a password-reset code to the e-mail of a client's user.
 */
public interface ForgotService {
    void setPresenter(ForgotPresenterContract presenter);

    void requestCode(ResponseClientCode client, String email);
}
