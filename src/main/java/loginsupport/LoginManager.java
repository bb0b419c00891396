package loginsupport;

import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.login.login.LoginActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import android.os.Bundle;

import app.api.requests.LoginLoader;
import app.cache4.DbHelper;
import app.login.view.LoginNavigator;

/**
 * The login screen's navigator of this build: it keeps the chosen client between starts (under
 * "loginClient", the key the session clearing drops), gives the OpenID scopes, and signs in the
 * clients whose login type is 1 with their user and password.
 */
public class LoginManager extends LoginNavigator {

    private static final String CLIENT_KEY = "loginClient";

    public LoginManager(LoginActivity activity) {
        super(activity);
    }

    /**
     * A client JSON is stored and returned parsed; null reads the stored one back (null when none
     * or unreadable).
     */
    public ResponseClientCode loadClient(String clientJson) {
        DbHelper prefs = DbHelper.getInstance(activity);
        if (clientJson != null) {
            prefs.putValue(CLIENT_KEY, clientJson);
        }
        String json = prefs.getValue(CLIENT_KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonResponseParser.parseClientCode(json);
        } catch (HappyException e) {
            Logger.error("LoginManager", "stored client", e);
            return null;
        }
    }

    /** The scopes an OpenID login asks for. */
    public String getAuthConfig() {
        return "openid profile email";
    }

    /**
     * Signs in with the user and the password's MD5 and the client stored here, keeps the session
     * as the login screen's other sign-ins do (the user, the login's answer under its key), then
     * hands the screen on to the main screen of the user's menu type, or to the code dialog of a
     * two-factor login.
     */
    public void login(String mail, String password, String challenge) {
        ResponseClientCode client = loadClient(null);
        int clientId = client != null ? client.getClientId() : 0;
        String url = UrlBuilder.buildLoginUrl(null, mail, CommonUtils.md5(password), clientId, challenge,
                ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
        activity.showLoading("");
        LoginLoader.load(url, null, new LoginLoader.LoginCallback() {
            @Override
            public void onLoginSuccess(ResponseLogin dto, String json) {
                activity.finishLoading();
                if (dto.isTwoFactorAuth()) {
                    activity.showMessage(dto.getEmail());
                } else {
                    new app.login2.LoginPresenter(activity).saveLoginData(dto, mail, password, json, client, false);
                    activity.updateProgress(dto.getConfig().getMenuType(), true);
                }
            }

            @Override
            public void onLoginError(HappyException exception, Bundle extras) {
                activity.finishLoading();
                activity.errorService(exception);
            }

            @Override
            public void failureCall(HappyException exception) {
                onLoginError(exception, null);
            }
        });
    }
}
