/*
 * Drives the login screen. It starts client-code and credential requests and receives their
 * results through the loader and service callbacks it implements. It then forwards loading,
 * success and error states to the attached LoginView. Login data is saved in DbHelper and
 * AppPreferences under per-user keys, with the ids of all saved users kept as a "-" separated
 * list. attachView must run before login, loginWithCredentials or most result callbacks, because
 * those use the view without a null check.
 */
package app.login2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.melnenix.deeplog.domain.YdevJavaHelper;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DeeplogHelper;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.UnknownException;

import app.api.requests.ClientCodeLoader;
import app.api.requests.LoginLoader;
import app.api.requests.LoginService;

import org.koin.java.KoinJavaComponent;

import app.login.view.LoginExitView;

import app.cache4.DbHelper;
import app.cache4.CacheKeys;

import preferences.AppPreferences;

import app.tasks.TaskRunner;

public class LoginPresenter implements
    LoginContract,
    LoginLoader.LoginCallback,
    LoginService.LoginCallback,
    ClientCodeLoader.ClientCallback {
    /**
     * The key-value store for all per-user login data, obtained once from DbHelper.getInstance.
     */
    private final DbHelper prefs;
    private final Context context;
    private LoginView view;
    /**
     * Set only by markDevModePending and never reset here, so every later onLoginSuccess repeats
     * the dev-mode setup.
     */
    private Boolean devModePending = false;

    public LoginPresenter(Context context) {
        this.context = context;
        this.prefs = DbHelper.getInstance(context);
    }

    /**
     * Enables dev mode in the Koin-provided config and then initialises deeplog injection, both
     * inside one task given to a TaskRunner so they keep that order.
     */
    private void initDevModeAndDeeplog() {
        TaskRunner runner = new TaskRunner();
        ConfigJavaHelper configHelper = KoinJavaComponent.get(ConfigJavaHelper.class);

        runner.execute(() -> {
            configHelper.setDevMode(true);
            // The app, device and network snapshots that open the ydev log (YdevJavaHelper's
            // initial deeplog), gathered as DeeplogHelper does it.
            DeeplogHelper.initInjection();
        });
    }



    @Override
    public void markDevModePending() {
        this.devModePending = true;
    }

    @Override
    public void login(
        String email,
        String pass,
        String clientCode,
        int currentMode,
        LoginExitView session,
        boolean isFromFiscalize
    ) {
        // Loading is shown before the request; the callbacks that answer it call finishLoading.
        view.showLoading();
        // The URL carries email, password, client code, app version code and language, and the
        // presenter passes itself as the callback.
        ClientCodeLoader.load(
            UrlBuilder.buildLoginUrl(
                email,
                pass,
                clientCode,
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context)
            ),
            isFromFiscalize,
            currentMode,
            session,
            this
        );
    }

    @Override
    public void attachView(LoginView view) {
        this.view = view;
    }

    @Override
    public void onLoginLoaded(ResponseLogin userInfo, String deeplink) {
        view.finishLoading();

        //noinspection MagicNumber
        if (userInfo != null && userInfo.getStatus() == 1) {
            userInfo.resetSession();
            view.onLoginSuccess(userInfo, deeplink);
        } else {
            HappyException exception = new UnknownException();
            view.errorService(exception);
        }
    }

    @Override
    public void loginWithCredentials(String appId, String email, String pass) {
        view.showLoading();
        // Extras stay null unless both email and password are non-empty, so a partial entry sends
        // no credentials to LoginLoader.
        Bundle extras = null;
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pass)) {
            extras = new Bundle();
            extras.putString("email", email);
            extras.putString("password", pass);
        }

        LoginLoader.load(appId, extras, this);
    }

    @Override
    public void clearSession() {
        // Removes the saved user-id list and the current-user key, drops the cached ResponseLogin
        // instance, then deletes the three client credential entries.
        prefs.deleteKey(CacheKeys.appVersionKey());
        prefs.deleteKey(CacheKeys.userKey());
        ResponseLogin.clearInstance();

        prefs.deleteKey("loginClient");
        prefs.deleteKey("mail_client");
        prefs.deleteKey("pass_client");
    }

    @Override
    public void saveLoginData(
        ResponseLogin response,
        String userEmail,
        String password,
        String clientCode,
        ResponseClientCode clientLogin,
        boolean savePass
    ) {

        // The stored password defaults to the MD5 of the given one; only typeLogin 4 with savePass
        // keeps the plain value.
        String newPassword = CommonUtils.md5(password);

        // response must be non-null, since its id is read on every path.
        if (clientLogin != null) {

            // The custom message is saved first, so the typeLogin 0 branch below removes it again
            // when a password was given.
            prefs.putValue(CacheKeys.customMessageKey(response.getId()), clientLogin.getCustomMessage());

            //noinspection MagicNumber
            if (clientLogin.getTypeLogin() == 4 && savePass) {
                prefs.putValue(CacheKeys.savedPasswordKey(response.getId()), "true");

                newPassword = password;
                //noinspection MagicNumber
            } else if (clientLogin.getTypeLogin() == 0 && !TextUtils.isEmpty(password)) {
                prefs.deleteKey(CacheKeys.customMessageKey(response.getId()));
                //noinspection MagicNumber
            } else if (clientLogin.getTypeLogin() == 8) {
                // Move the values cached under the "temp" id to the logged user
                String cachedMail = prefs.getValue(CacheKeys.cachedMailKey("temp"));
                String cachedPass = prefs.getValue(CacheKeys.cachedPassKey("temp"));

                prefs.putValue(CacheKeys.cachedMailKey(response.getId()), cachedMail);
                prefs.putValue(CacheKeys.cachedPassKey(response.getId()), cachedPass);

                prefs.deleteKey(CacheKeys.cachedMailKey("temp"));
                prefs.deleteKey(CacheKeys.cachedPassKey("temp"));
            }
        } else {
            // Without a client record, any earlier custom message for this user is cleared.
            prefs.deleteKey(CacheKeys.customMessageKey(response.getId()));
        }

        // Mail and the chosen password form are also written to AppPreferences under keys suffixed
        // with the user id.
        AppPreferences.putString("user_mail" + response.getId(), userEmail);
        AppPreferences.putString("user_pass" + response.getId(), newPassword);

        // The hash is the lowercased email followed by the password. The check keeps toLowerCase
        // from running on a null email.
        if (!TextUtils.isEmpty(userEmail) && !TextUtils.isEmpty(password)) {
            prefs.putValue(
                CacheKeys.credentialsHashKey(response.getId()),
                CommonUtils.md5(userEmail.toLowerCase() + password)
            );
        }

        prefs.putValue(CacheKeys.loginKey(response.getId()), clientCode);
        prefs.putValue(CacheKeys.sessionFlagKey(), "false");

        // getUserData builds a ResponseLogin only while this current-user key is non-empty.
        prefs.putValue(CacheKeys.userKey(), response.getId());
        String logginList = prefs.getValue(CacheKeys.appVersionKey());

        // Example: list "12" plus id "34" gives "12-34", and saving "34" again leaves it
        // unchanged. A null or empty list becomes just the id.
        if (logginList == null || isIdAbsent(logginList, response.getId())) {
            logginList = (TextUtils.isEmpty(logginList))
                ? response.getId()
                : logginList + "-" + response.getId();
        }

        prefs.putValue(CacheKeys.appVersionKey(), logginList);
    }

    @Override
    public void failureCall(HappyException exception) {
        // These two error paths tolerate a detached view, unlike the success callbacks.
        if (view != null) {
            view.finishLoading();
            view.errorService(exception);
        }
    }

    @Override
    public String getUserMail() {
        // Returns empty when there is no current user; otherwise it returns the value stored under
        // that user's custom-message key.
        String saved = "";
        ResponseLogin responseLogin = getUserData();
        if (responseLogin != null) {
            saved = prefs.getValue(CacheKeys.customMessageKey(responseLogin.getId()));
        }
        return saved;
    }

    @Override
    public ResponseLogin getUserData() {
        ResponseLogin loginData = null;
        if (!TextUtils.isEmpty(prefs.getValue(CacheKeys.userKey()))) {
            loginData = ResponseLogin.getInstance(context);
        }
        return loginData;
    }

    @Override
    public void onLoginError(HappyException exception) {
        failureCall(exception);
    }

    @Override
    public void onLoginError(HappyException exception, Bundle bundle) {
        // With a bundle, the error becomes a login dialog prefilled with the email, the MD5 of the
        // password, mode 0 and no deeplink. Without one, it is reported as a service error.
        if (bundle != null) {
            String email = bundle.getString("email");
            String password = bundle.getString("password");
            view.showLoginDialog(email, CommonUtils.md5(password), 0, "");
            //noinspection UnnecessaryReturnStatement
            return;
        } else {
            failureCall(exception);
        }
    }

    @Override
    public void onLoginSuccess(ResponseLogin data, String deeplink) {
        if (devModePending) {
            initDevModeAndDeeplog();
        }
        view.finishLoading();
        // finishLoading runs even for null data, which is then dropped with no error shown.
        if (data != null) {
            view.onLoginSuccess(data, deeplink);
        }
    }

    @Override
    public void onError(HappyException e) {
        if (view != null) {
            view.finishLoading();
            view.errorService(e);
        }
    }

    /** Returns true when newId is not in the "-" separated list of ids. */
    private boolean isIdAbsent(String logginList, String newId) {
        // Ids are compared whole after splitting, so with list "12-34" the id "3" counts as
        // absent, where a contains check on the string would have found it.
        String[] ids = logginList.split("-");
        for (String id : ids) {
            if (id.equals(newId)) {
                return false;
            }
        }

        return true;
    }


    @Override
    public void onClientLoaded(
        ResponseClientCode data, int appId, LoginExitView session, String appName, boolean edgeCase
    ) {
        this.view.finishLoading();

        // A null record or any status other than 1 ends the flow as an UnknownException.
        if (data == null || data.getStatus() != 1) {
            this.view.errorService(new UnknownException());
            return;
        }

        // The app name overwrites the client's custom message before the detail is shown, and
        // edgeCase is passed as the view's third argument.
        data.setCustomMessage(appName);
        this.view.showClientDetail(data, appId, edgeCase);
    }
}
