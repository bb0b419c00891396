package contract;

import com.valtevel.brasarex.dto.response.ResponseClientCode;

/**
 * Sends a new user's registration to the server and reports to the attached presenter.
 */
public interface RegisterUserInteractorContract {
    void attachView(RegisterUserPresenterContract view);

    void sendRegistration(ResponseClientCode client, String email, String name, String lastName, String password);
}
