package forgot;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The forgot-password presenter: the screen submits the e-mail, the service reports loading and
 * the outcome.
 */
public interface ForgotPresenterContract {
    void submitEmail(String email);

    ResponseClientCode getClient();

    void startLoading(String title, boolean showTimeout);

    void finishLoading();

    void errorService(HappyException ex);

    void onCodeSent();
}
