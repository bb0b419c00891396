package registration;

import com.valtevel.brasarex.dto.response.ResponseClientCode;

import app.register.RegisterVerificationView;

/**
 * The registration screen's interactor: it sends the typed identifier of the client to the server
 * and reports back to the presenter attached.
 */
public interface RegisterInteractorContract {

    void attachView(RegisterVerificationView presenter);

    void onClientError(ResponseClientCode client, String user);
}
