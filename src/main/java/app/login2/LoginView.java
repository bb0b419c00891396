package app.login2;

import android.content.Intent;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.login.view.LoginExitView;

/**
 * Callbacks the login presenter drives. showLoading and finishLoading bracket each request, and
 * results arrive through onLoginSuccess, errorService, showLoginDialog or showClientDetail, while
 * the remaining members expose screen state and navigation.
 */
public interface LoginView {
    void showCredentialsError(String userMail, String userPass);

    void setScreenMode(int clientLoginScreen);

    void showDialog();

    Intent buildDetailIntent(ResponseClientCode clientData);

    void startActivityIntent(Intent intent);

    void errorService(HappyException exception);

    void clearErrors();

    ResponseClientCode getClient();

    void onLoginSuccess(ResponseLogin data, String deeplink);

    /**
     * LoginPresenter calls this before handing over any result or error, including when a success
     * carries null data.
     */
    void finishLoading();

    boolean isNetworkAvailable();

    void selectClient(ResponseClientCode clientData);

    void showStatusMessage(int resId);

    LoginExitView getSession();

    /**
     * LoginPresenter passes the MD5 of the password here, with mode 0 and an empty deeplink.
     */
    void showLoginDialog(String userMail, String userPass, int currentMode, String deeplink);

    void showFieldError(int visibility, String error, String drawable);

    boolean isLoggedIn();

    Intent buildClientIntent(ResponseClientCode client);

    void showLoading();

    void showToast(String message);

    void refreshScreen();

    int getCurrentMode();

    void hideKeyboard();

    void setProgressVisibility(int visibility);

    /**
     * LoginPresenter sends the client record with its custom message replaced by the app name, and
     * its own edgeCase value as invalidateCache.
     */
    void showClientDetail(
        ResponseClientCode clientData,
        int appId,
        boolean invalidateCache
    );

}
