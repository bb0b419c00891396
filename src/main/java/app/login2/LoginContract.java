/*
 * The operations the login screen asks of its presenter: attach a view, run the two kinds of
 * login, save or clear the persisted session, and read back the current user's data.
 */
package app.login2;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;

import app.login.view.LoginExitView;

public interface LoginContract {

    void attachView(LoginView view);

    /**
     * In LoginPresenter, mobileAppCode is stored as the user's login key and newPass decides, for
     * one login type, whether the plain password is kept.
     */
    void saveLoginData(
        ResponseLogin responseLogin,
        String mail,
        String pass,
        String mobileAppCode,
        ResponseClientCode client,
        boolean newPass
    );

    void loginWithCredentials(String appId, String userMail, String userPass);

    void login(
        String clientCode,
        String userMail,
        String userPass,
        int currentMode,
        LoginExitView session,
        boolean isFromFiscalize
    );

    void markDevModePending();

    void clearSession();

    String getUserMail();

    ResponseLogin getUserData();
}
