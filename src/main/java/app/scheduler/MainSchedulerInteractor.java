/*
 * Handles the data work behind the main scheduler screen. It builds URLs for basic, client and
 * public login, the whatsup check, alerts and push settings, and starts the matching network
 * loaders. It also caches JSON responses in DbHelper under keys derived from the stored user's id
 * and reports results to the MainSchedulerView set through setView. The stored ResponseLogin gates
 * almost everything: without it requests are skipped and getters return defaults. Callbacks drop
 * their results while no view is set.
 */
package app.scheduler;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DeeplogHelper;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.AuthorizationException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.FcmTokenRequest;
import app.api.requests.LoginLoader;
import app.api.requests.LoginService;
import app.api.requests.NotificationListRequest;
import app.api.requests.WhatsupLoader;
import app.base.BaseActivity;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import credentials.Credentials;
import preferences.AppPreferences;
import app.session.SessionManager;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class MainSchedulerInteractor implements SchedulerInteractor, WhatsupLoader.WhatsupCallback, NotificationListRequest.NotificationsCallback, FcmTokenRequest.FcmTokenCallback, LoginLoader.LoginCallback, LoginService.LoginCallback {
    /**
     * May be null, either before setView or after setView(null); every view callback checks it
     * before use.
     */
    private MainSchedulerView view;
    private final SessionManager pushManager;
    /**
     * In-memory only and set solely by onTokenSaved, so a new instance starts at false even when
     * the SENT_TOKEN preference is already true.
     */
    private boolean tokenSent = false;
    private DbHelper storage;
    private Context context;

    public MainSchedulerInteractor(Context context) {
        this.context = context;
        this.storage = DbHelper.getInstance(context);
        // The constructor throws ClassCastException unless the context is a BaseActivity.
        pushManager = new SessionManager((BaseActivity) context);
    }

    /**
     * Splits the cached topic string on '-'. Example: "news-sports" gives [news, sports], and
     * "a--b" gives [a, b] because StringTokenizer skips empty tokens. A null or empty value gives
     * an empty list.
     */
    private ArrayList<String> getTopics() {
        ArrayList<String> topics = new ArrayList<>();
        String subscribedTopics = storage.getValue(CacheKeys.topicsKey());
        if (!TextUtils.isEmpty(subscribedTopics)) {
            StringTokenizer tokenizer = new StringTokenizer(subscribedTopics, "-");
            while (tokenizer.hasMoreTokens()) {
                String topic = tokenizer.nextToken();
                topics.add(topic);
            }
        }
        return topics;
    }

    private void onFcmTokenReceived(ResponseLogin userData, Task task) {
        // On failure the push-settings call is never made, so tokenSent stays false.
        if (!task.isSuccessful()) {
            Log.w("MainSchedulerInteractor", "Fetching FCM registration token failed", task.getException());
            return;
        }
        // Get new FCM registration token
        String currentToken = (String) task.getResult();
        // Token rotation example: saved "A" and current "B" send old "A", new "B". Saved "B" and
        // current "B" keep the previously stored old token, or "" if none. With no saved token,
        // the stored old token is sent.
        String savedToken = storage.getValue(CacheKeys.tokenKey(userData.getId()));
        String oldToken = storage.getValue(CacheKeys.tokenOldKey(userData.getId()));
        if (oldToken == null) {
            oldToken = "";
        }
        if (!currentToken.equals(savedToken)) {
            oldToken = savedToken != null ? savedToken : oldToken;
        } else {
            currentToken = savedToken;
        }
        // Any stored value under PUSH_ENABLED counts as enabled; only its absence means disabled.
        boolean enabled = storage.getValue("PUSH_ENABLED") != null;
        String url = UrlBuilder.buildPushSettingsUrl(userData.getSessionId(), oldToken, currentToken, enabled, getTopics(), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        // The exact token pair sent travels in the bundle so onTokenSaved can store what the
        // server received.
        Bundle bundle = new Bundle();
        bundle.putString("current_token", currentToken);
        bundle.putString("old_token", oldToken);

        DeeplogHelper.register("MainSchedulerInteractor", "Call pushSettingsService");
        FcmTokenRequest.fetchWithToken(url, bundle, this);
    }

    @Override
    public void onTokenSaved(Bundle bundle) {
        DeeplogHelper.register("MainSchedulerInteractor", "pushSettingsSuccess");
        this.tokenSent = true;
        ResponseLogin userData = getUserData();
        if (userData != null) {
            storage.putValue(CacheKeys.tokenKey(userData.getId()), bundle.getString("current_token"));
            storage.putValue(CacheKeys.tokenOldKey(userData.getId()), bundle.getString("old_token"));
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("SENT_TOKEN", true).apply();
        }
    }

    @Override
    public void onNotifications(ResponseNotifications notifications, String jsonResponse, Bundle args) {
        DeeplogHelper.register("MainSchedulerInteractor", "alertsSuccess");
        if (this.view != null) {
            // update_cache defaults to false when args is null or lacks the key.
            boolean updateCache = false;
            if (args != null)
                updateCache = args.getBoolean("update_cache", false);
            String previous = "";
            ResponseLogin userData;
            if ((notifications != null) && ((userData = getUserData()) != null)) {
                // The old cached JSON is read before it is overwritten, so the view receives the
                // previous copy for comparison. It stays "" when notifications or user data are
                // missing.
                previous = storage.getValue(CacheKeys.listNotificationsKey(userData.getId(), 1));

                // Only a response with status 1 replaces the cache; any other status leaves the
                // earlier copy in place.
                if (notifications.getStatus() == 1) {
                    storage.putValue(CacheKeys.listNotificationsKey(userData.getId(), 1), jsonResponse);
                }
            }
            this.view.showAlerts(notifications, updateCache, previous);
        }
    }

    @Override
    public void onWhatsupLoaded(ResponseWhatsup responseWhatsup, Bundle args, String jsonResponse) {
        DeeplogHelper.register("MainSchedulerInteractor", "whatsupSuccess");
        if (this.view != null) {
            // args must be non-null here; requestWhatsup always supplies the "biometric" flag.
            boolean needsBiometric = args.getBoolean("biometric");
            this.view.showWhatsupResult(responseWhatsup, needsBiometric);

            ResponseLogin userData = getUserData();
            if (userData != null) {
                // The response is cached after the view is notified, and caching is skipped
                // entirely when no view is set.
                storage.putValue(CacheKeys.whatsUpKey(userData.getId()), jsonResponse);
            }
        }
    }

    @Override
    public void onLoginError(HappyException e) {
        onLoginError(e, null);
    }

    @Override
    public void onLoginError(HappyException e, Bundle extra) {
        DeeplogHelper.register("MainSchedulerInteractor", "loginFailure");
        if (this.view != null) {
            // A connection failure still shows login from the stored ResponseLogin, with empty
            // JSON and previous strings, then reports the original error. Any other failure is
            // reported as a new AuthorizationException instead.
            if (e instanceof ConnectionServiceException) {
                this.view.showLogin(ResponseLogin.getInstance(context), "", "");
                this.view.errorService(e);
            } else {
                this.view.errorService(new AuthorizationException());
            }

            // Loading ends in both branches.
            this.view.finishLoading();
        }
    }

    @Override
    public void onLoginSuccess(ResponseLogin responseLogin, String jsonResponse) {
        DeeplogHelper.register("MainSchedulerInteractor", "loginSuccess");
        if (this.view != null) {
            this.view.finishLoading();
            ResponseLogin userData = getUserData();
            // The previous login JSON is looked up under the stored user's id, not the id in the
            // new response. With no stored user, loading ends but no login is shown.
            if (userData != null) {
                String previous = storage.getValue(CacheKeys.loginKey(userData.getId()));
                this.view.showLogin(responseLogin, jsonResponse, previous);
            }
        }
    }

    @Override
    public void onLoginLoaded(ResponseLogin responseLogin, String jsonResponse) {
        DeeplogHelper.register("MainSchedulerInteractor", "Init publicLoginSuccess");
        if (view != null) {
            view.finishLoading();
            // Unlike onLoginSuccess, this path also marks the session as logged in, which unlocks
            // requestAlerts and requestPushSettings.
            AppPreferences.putBoolean("do_login", true);

            ResponseLogin userData = getUserData();
            if (userData != null) {
                String previous = storage.getValue(CacheKeys.loginKey(userData.getId()));
                view.showLogin(responseLogin, jsonResponse, previous);
            }
        }
    }

    @Override
    public ResponseLogin saveLoginSession(ResponseLogin responseLogin, String jsonResponse) {
        // The JSON is cached under the id of the login returned by storeLogin, so that returned id
        // decides the key.
        ResponseLogin login = ResponseLogin.storeLogin(storage, responseLogin);
        storage.putValue(CacheKeys.loginKey(login.getId()), jsonResponse);
        return login;
    }

    public void onAlertsFailure(HappyException e) {
        DeeplogHelper.register("MainSchedulerInteractor", "alertsFailure");
        if (this.view != null)
            this.view.showAlerts(null, false, "");
    }

    @Override
    public void failureCall(HappyException e) {
        if (this.view != null) {
            this.view.errorService(e);
            this.view.finishLoading();
        }
    }

    @Override
    public ResponseNotifications getNotifications() {
        ResponseLogin userData = getUserData();
        // List id 1 matches the id used by the alerts URL and the notifications cache key.
        if (userData != null)
            return storage.getNotifications(userData.getId(), 1);
        return null;
    }

    @Override
    public boolean shouldCleanCache() {
        // The clean-cache decision is delegated to ServerExperiments, which is given the stored
        // clean-cache value.
        return ServerExperiments.getInstace(context).getCleanCache(storage.getValue(CacheKeys.cleanCacheKey()));
    }

    @Override
    public void saveClientId(String clientId) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            storage.putValue(CacheKeys.notificationTokenKey(userData.getId()), clientId);
        }
    }

    @Override
    public void cleanCache() {
        String storedCleanCache = storage.getValue(CacheKeys.cleanCacheKey());
        // The same stored clean-cache value is handed to the session manager.
        pushManager.handleSessionCode(storedCleanCache);
    }

    @Override
    public void requestWhatsup(boolean needsBiometric) {
        DeeplogHelper.register("MainSchedulerInteractor", "Init requestWhatsUp");
        ResponseLogin userData = getUserData();
        // Users with restricted access, or no stored user, trigger no whatsup request.
        if (userData != null && !userData.isAccessRestricted()) {
            // The open time is stamped before the request; onError later rewinds this stamp by one
            // hour.
            storage.putValue(CacheKeys.timeWhatsupOpenKey(userData.getId()), String.valueOf(System.currentTimeMillis()));
            String savedWhatsupResult = storage.getStoredValue(userData.getId());
            String url = UrlBuilder.buildWhatsupUrl(userData.getSessionId(), savedWhatsupResult, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            Bundle bundle = new Bundle();
            bundle.putBoolean("biometric", needsBiometric);
            DeeplogHelper.register("MainSchedulerInteractor", "Call requestWhatsUp");
            WhatsupLoader.load(url, bundle, this);
        }
    }

    @Override
    public void requestBasicLogin() {
        DeeplogHelper.register("MainSchedulerInteractor", "Init requestBasicLogin");
        ResponseLogin userData = getUserData();
        if (userData != null) {
            // Credentials are stored per user. Example: user id 42 reads "user_mail42" and
            // "user_pass42".
            String user = AppPreferences.getString("user_mail" + userData.getId());
            String pass = AppPreferences.getString("user_pass" + userData.getId());
            String url = UrlBuilder.buildLoginUrl(userData.getSessionId(),
                    user,
                    pass,
                    0,
                    null,
                    ContextUtils.getAppVersionCode(
                            context),
                    ContextUtils.getAppLanguage(context)
            );
            DeeplogHelper.register("MainSchedulerInteractor", "Call requestBasicLogin");
            // Basic and client login use the GET loader (usePost false); only public login uses
            // LoginService.
            sendRequest(url, false);
        }
    }

    @Override
    public void requestClientLogin(Credentials clientData, int userType) {
        DeeplogHelper.register("MainSchedulerInteractor", "Init requestClientLogin");
        ResponseLogin userData = getUserData();
        if (userData != null) {
            // Client login sends "" as the fifth URL argument, where basic login sends null, and
            // passes the caller's user type instead of 0.
            String url = UrlBuilder.buildLoginUrl(userData.getSessionId(),
                    clientData.getUsername(),
                    clientData.getPassword(),
                    userType,
                    "",
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)
            );
            DeeplogHelper.register("MainSchedulerInteractor", "Call requestClientLogin");
            sendRequest(url, false);
        }
    }

    @Override
    public void requestAlerts(boolean updateCache) {
        DeeplogHelper.register("MainSchedulerInteractor", "Init requestAlerts");
        ResponseLogin userData = getUserData();
        // Unlike whatsup, alerts also require the do_login flag.
        if (userData != null && !userData.isAccessRestricted() && isLoggedIn()) {
            String url = UrlBuilder.buildAlertsUrl(userData.getSessionId(), 1, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            Bundle args = new Bundle();
            args.putBoolean("update_cache", updateCache);
            DeeplogHelper.register("MainSchedulerInteractor", "Call requestAlerts");
            NotificationListRequest.getNotifications(url, args, this);
        }
    }

    @Override
    public boolean isIntentConsumed() {
        return AppPreferences.getBoolean("intent_consumed");
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public boolean isLoggedIn() {

        // Set by onLoginLoaded and setLoggedIn; it gates requestAlerts and requestPushSettings.
        return AppPreferences.getBoolean("do_login");
    }

    @Override
    public void setLoggedIn(boolean logged) {
        AppPreferences.putBoolean("do_login", logged);
    }

    @Override
    public boolean isFingerprintEnabled() {
        ResponseLogin userData = getUserData();
        // The preference key is per user, for example "USE_FINGERPRINT_42"; with no stored user
        // the result is false.
        if (userData != null)
            return AppPreferences.getBoolean("USE_FINGERPRINT_" + userData.getId());
        return false;
    }

    @Override
    public void setView(MainSchedulerView view) {
        this.view = view;
    }

    @Override
    public void requestPushSettings() {
        ResponseLogin userData = getUserData();
        DeeplogHelper.register("MainSchedulerInteractor", "Init pushSettingsService");
        if (userData != null && !userData.isAccessRestricted() && AppPreferences.getBoolean("do_login")) {
            // The token arrives asynchronously. The user captured here keys the token lookup,
            // while onTokenSaved stores results under whichever user is stored when the response
            // arrives.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onFcmTokenReceived(userData, task));
        }
    }

    @Override
    public void clearSession() {
        storage.showWaiting();
        // Client credentials are reset to empty strings and the entries counter to zero.
        AppPreferences.putString("mail_client", "");
        AppPreferences.putString("pass_client", "");
        AppPreferences.putInt("entries", 0);
    }

    @Override
    public void clearPushState() {
        pushManager.onAuthFailed();
    }

    @Override
    public void clearLocalData() {
        storage.getPersonalGroups();
        // The entries counter is zeroed here as well, as in clearSession.
        AppPreferences.putInt("entries", 0);
    }

    @Override
    public String getStoredStatus() {
        ResponseLogin userData = getUserData();
        if (userData != null)
            return storage.getValue(CacheKeys.storedStatusKey(userData.getId()));
        // Returns "0" only when no user is stored; a stored user with no saved status gets
        // whatever the storage lookup returns.
        return "0";
    }

    @Override
    public boolean isTokenSent() {
        return tokenSent;
    }

    @Override
    public String getPasswordExpiration() {
        ResponseLogin userData = getUserData();
        if (userData != null)
            return AppPreferences.getString("password_expiration" + userData.getId());
        // Returns "" when no user is stored.
        return "";
    }

    @Override
    public void savePasswordExpiration(String password) {
        ResponseLogin userData = getUserData();
        if (userData != null)
            AppPreferences.putString("password_expiration" + userData.getId(), password);
    }

    @Override
    public void setPushEnabled(boolean enabled) {
        // The flag is forwarded to the session manager's promptFingerprint.
        pushManager.promptFingerprint(enabled);
    }

    public void sendRequest(String url, boolean usePost) {
        // usePost selects LoginService.fetchLogin; otherwise LoginLoader.load runs with no extra
        // arguments.
        if (usePost) {
            LoginService.fetchLogin(url, this);
        } else {
            LoginLoader.load(url, null, this);
        }
    }

    @Override
    public void requestPublicLogin() {
        DeeplogHelper.register("MainSchedulerInteractor", "Init requestPublicLogin");
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String json = storage.getValue(CacheKeys.publicLoginKey(userData.getId()));
            try {
                // The client id comes from the cached public-login JSON; a parse failure is logged
                // and no request is sent.
                String url = UrlBuilder.buildPublicLoginUrl(String.valueOf(JsonResponseParser.parseClientCode(json).getClientId()), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
                DeeplogHelper.register("MainSchedulerInteractor", "Call requestPublicLogin");
                sendRequest(url, true);
            } catch (HappyException e) {
                Logger.error("MainSchedulerInteractor", "json parse", e);
            }
        }
    }

    @Override
    public void onError(HappyException ex) {
        DeeplogHelper.register("MainSchedulerInteractor", "whatsupFailure");
        // Despite its name, this holds the time one hour in the past. Example: a failure at time T
        // stores T minus 3,600,000 ms as the whatsup open time.
        long now = System.currentTimeMillis() - 60 * 60 * 1000L; // an hour ago
        ResponseLogin userData = getUserData();
        if (userData != null) {
            storage.putValue(CacheKeys.timeWhatsupOpenKey(userData.getId()), String.valueOf(now));
        }
        if (view != null) {
            // On failure the view gets a null result with biometric set to false.
            view.showWhatsupResult(null, false);
        }
    }
}
