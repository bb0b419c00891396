package clientcode;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The client-code presenter: the screen submits the typed code, the interactor reports loading and
 * the outcome.
 */
public interface ClientCodePresenterContract {
    void submitCode(String code);

    void errorService(HappyException exception);

    void startLoading(String message, boolean showLoadingDrawable);

    void finishLoading();

    void onCodeReceived(ResponseClientCode response);
}
