package contract;

import android.os.Bundle;

import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The register-user presenter: the screen hands it its arguments and the register tap, the
 * interactor reports loading and the outcome.
 */
public interface RegisterUserPresenterContract {
    void readArguments(Bundle extras);

    void start();

    void onRegisterClicked();

    void startLoading(String message, boolean isCancelable);

    void finishLoading();

    void errorService(HappyException e);

    void onRegisterSuccess();
}
