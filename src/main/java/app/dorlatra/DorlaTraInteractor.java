/*
 * Carries out the data side of the main screen. It builds request URLs from the stored login
 * (session id, app version code and language) and starts the login, biometric, notification-list
 * and FCM-token loaders with itself as the callback. It then turns their results into cache writes
 * and calls on the attached DorlaTraView. Cached values go through DbHelper, mostly under per-user
 * CacheKeys, while flags such as do_login live in AppPreferences. Request starters return early
 * when no login is stored, and several also stop when access is restricted.
 */
package app.dorlatra;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.AuthorizationException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.FcmTokenRequest;
import app.api.requests.LoginLoader;
import app.api.requests.NotificationListRequest;
import app.api.requests.WhatsupLoader;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.StringTokenizer;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import preferences.AppPreferences;

import credentials.Credentials;

import app.session.SessionManager;

public class DorlaTraInteractor implements DorlaTraInteraction, WhatsupLoader.WhatsupCallback, NotificationListRequest.NotificationsCallback, FcmTokenRequest.FcmTokenCallback, LoginLoader.LoginCallback {

    private final Context context;
    /**
     * DbHelper key-value cache; most keys here embed the current user's id.
     */
    private final DbHelper preferences;
    private final SessionManager sessionManager;
    /**
     * Stays null until setView is called; each callback that reports to the view checks it first.
     */
    private DorlaTraView view;
    /**
     * Set only in onTokenSaved and never reset here, so it tells whether a token upload has
     * completed during this object's life.
     */
    private boolean tokenSent = false;

    public DorlaTraInteractor(Context context) {
        this.context = context;
        preferences = DbHelper.getInstance(context);
        // The cast requires the given Context to be a BaseActivity; any other Context throws
        // ClassCastException at construction.
        sessionManager = new SessionManager((BaseActivity) context);
    }

    /**
     * Splits the stored topics string on '-', so "news-sports" gives [news, sports]. A null or
     * empty value gives an empty list, and StringTokenizer skips empty pieces, so "a--b" gives [a,
     * b].
     */
    private ArrayList getSubscribedTopics() {
        ArrayList topics = new ArrayList();
        String stored = preferences.getValue(CacheKeys.topicsKey());
        if (!TextUtils.isEmpty(stored)) {
            StringTokenizer tokenizer = new StringTokenizer(stored, "-");
            while (tokenizer.hasMoreTokens()) {
                topics.add(tokenizer.nextToken());
            }
        }
        return topics;
    }

    /**
     * Runs when the Firebase token task completes; on failure it only logs and sends nothing.
     */
    private void registerFcmToken(ResponseLogin loginData, Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("DorlaTraInteractor", "Fetching FCM registration token failed", task.getException());
            return;
        }

        String newToken = task.getResult();

        String cachedToken = preferences.getValue(CacheKeys.tokenKey(loginData.getId()));
        String oldTokenStored = preferences.getValue(CacheKeys.tokenOldKey(loginData.getId()));
        // Normalised so the old token sent on is never null, whichever branch below runs.
        if (oldTokenStored == null) {
            oldTokenStored = "";
        }

        // When the token changed, the previously cached one becomes the old token
        if (!newToken.equals(cachedToken)) {
            // Worked case: cached "A" and new "B" send old "A", current "B". With nothing cached,
            // the previously stored old token is kept.
            oldTokenStored = cachedToken != null ? cachedToken : oldTokenStored;
        } else {
            // Same token as cached: the request still goes out, with the stored old token
            // unchanged.
            newToken = cachedToken;
        }

        // Only presence counts, so any stored value under this key means enabled.
        boolean pushEnabled = preferences.getValue("PUSH_ENABLED") != null;

        String url = UrlBuilder.buildFcmTokenUrl(
                loginData.getSessionId(),
                oldTokenStored,
                newToken,
                pushEnabled,
                getSubscribedTopics(),
                DimenUtils.getAppVersionCode(context),
                DimenUtils.getAppLanguage(context));

        // The pair travels in the extras so onTokenSaved stores exactly what was sent in the URL.
        Bundle extras = new Bundle();
        extras.putString("current_token", newToken);
        extras.putString("old_token", oldTokenStored);
        FcmTokenRequest.fetchWithToken(url, extras, this);
    }

    /**
     * Raises the in-memory flag even when no user is stored. The per-user token pair and the
     * SENT_TOKEN shared preference are written only when a user exists.
     */
    @Override
    public void onTokenSaved(Bundle extras) {
        tokenSent = true;
        ResponseLogin userData = getUserData();
        if (userData != null) {
            preferences.putValue(CacheKeys.tokenKey(userData.getId()), extras.getString("current_token"));
            preferences.putValue(CacheKeys.tokenOldKey(userData.getId()), extras.getString("old_token"));
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("SENT_TOKEN", true).apply();
        }
    }

    /**
     * Caches page 1 of the list only when status is 1. The value read first is the previous cache,
     * so the view can compare old and new. With a null response or no user, the view gets an empty
     * string.
     */
    @Override
    public void onNotifications(ResponseNotifications response, String rawData, Bundle extras) {
        if (view != null) {
            boolean updateCache = false;
            if (extras != null) {
                updateCache = extras.getBoolean("update_cache", false);
            }

            String cachedRaw = "";
            ResponseLogin userData;
            if (response != null && (userData = getUserData()) != null) {
                cachedRaw = preferences.getValue(CacheKeys.listNotificationsKey(userData.getId(), 1));
                if (response.getStatus() == 1) {
                    preferences.putValue(CacheKeys.listNotificationsKey(userData.getId(), 1), rawData);
                }
            }

            view.onNotificationsLoaded(response, updateCache, cachedRaw);
        }
    }

    /**
     * extras must be non-null here because getBoolean is called on it directly;
     * requestBiometricLogin supplies them with the biometric flag. The raw body is cached only
     * after the view has been told.
     */
    @Override
    public void onWhatsupLoaded(ResponseWhatsup response, Bundle extras, String rawData) {
        if (view == null) {
            return;
        }
        boolean isBiometric = extras.getBoolean("biometric");
        view.onWhatsupLoaded(response, isBiometric);
        ResponseLogin userData = getUserData();
        if (userData != null) {
            preferences.putValue(CacheKeys.whatsUpKey(userData.getId()), rawData);
        }
    }

    /**
     * A connection failure still hands the view the stored login with two empty strings. Because
     * those strings are equal, the presenter skips applying it and only dispatches LOGIN_FINISH.
     * Any other failure is reported as an AuthorizationException. finishLoading runs in both
     * cases.
     */
    @Override
    public void onLoginError(HappyException e, Bundle extras) {
        if (view == null) {
            return;
        }
        if (e instanceof ConnectionServiceException) {
            view.onLoginResult(ResponseLogin.getInstance(context), "", "");
            view.errorService(e);
        } else {
            view.errorService(new AuthorizationException());
        }
        view.finishLoading();
    }

    /**
     * Passes along the raw text last cached under the user's login key, so the presenter can spot
     * an unchanged response. If no user is stored, the view only gets finishLoading.
     */
    @Override
    public void onLoginSuccess(ResponseLogin response, String rawData) {
        if (view != null) {
            view.finishLoading();
            ResponseLogin userData = getUserData();
            if (userData != null) {
                String oldData = preferences.getValue(CacheKeys.loginKey(userData.getId()));
                view.onLoginResult(response, rawData, oldData);
            }
        }
    }

    /**
     * Stores the parsed login first, then caches the raw body under the saved login's id;
     * onLoginSuccess reads this value back for comparison.
     */
    @Override
    public void updateLogin(ResponseLogin response, String rawData) {
        ResponseLogin saved = ResponseLogin.storeLogin(preferences, response);
        preferences.putValue(CacheKeys.loginKey(saved.getId()), rawData);
    }

    /**
     * Lets the view continue as if notification loading ended with no data and an empty cached
     * string.
     */
    public void onSettingsFailure(HappyException e) {
        if (view != null) {
            view.onNotificationsLoaded(null, false, "");
        }
    }

    /**
     * Replays login with the mail and password stored per user id in AppPreferences, type 0 and a
     * null argument, through the same loader as loginWithCredentials.
     */
    @Override
    public void autoLogin() {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String user = AppPreferences.getString("user_mail" + userData.getId());
            String pass = AppPreferences.getString("user_pass" + userData.getId());
            String url = UrlBuilder.buildLoginUrl(
                    userData.getSessionId(), user, pass, 0, null,
                    DimenUtils.getAppVersionCode(context), DimenUtils.getAppLanguage(context));
            loginWithToken(url);
        }
    }

    /**
     * Leaves the decision to ServerExperiments, fed with the cached clean-cache value.
     */
    @Override
    public boolean shouldCleanCache() {
        return ServerExperiments.getInstace(context).getCleanCache(preferences.getValue(CacheKeys.cleanCacheKey()));
    }

    @Override
    public void saveNotificationToken(String token) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            preferences.putValue(CacheKeys.notificationTokenKey(userData.getId()), token);
        }
    }

    /**
     * Hands the cached clean-cache value to SessionManager; the presenter calls this only when no
     * login is stored.
     */
    @Override
    public void loadSettings() {
        sessionManager.handleSessionCode(preferences.getValue(CacheKeys.cleanCacheKey()));
    }

    /**
     * Reports the error, then ends the loading state.
     */
    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            view.errorService(e);
            view.finishLoading();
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

    /**
     * Skipped without a user or with restricted access. It records the open time first, so onError
     * can later backdate it, and then requests the biometric URL with the per-user stored value.
     * The flag rides in the extras back to onWhatsupLoaded.
     */
    @Override
    public void requestBiometricLogin(boolean isBiometric) {
        ResponseLogin userData = getUserData();
        if (userData == null) {
            return;
        }
        if (userData.isAccessRestricted()) {
            return;
        }

        preferences.putValue(CacheKeys.timeWhatsupOpenKey(userData.getId()), String.valueOf(System.currentTimeMillis()));
        String token = preferences.getStoredValue(userData.getId());
        String url = UrlBuilder.buildBiometricLoginUrl(
                userData.getSessionId(), token,
                DimenUtils.getAppVersionCode(context),
                DimenUtils.getAppLanguage(context));

        Bundle extras = new Bundle();
        extras.putBoolean("biometric", isBiometric);
        WhatsupLoader.load(url, extras, this);
    }

    /**
     * Both credential paths and autoLogin end here, with this object as the loader callback.
     */
    public void loginWithToken(String url) {
        LoginLoader.load(url, null, this);
    }

    /**
     * Asks Firebase for the token only while do_login is set. The user captured now is passed to
     * registerFcmToken when the task completes.
     */
    @Override
    public void fetchFcmToken() {
        ResponseLogin userData = getUserData();
        if (userData == null) {
            return;
        }
        if (userData.isAccessRestricted()) {
            return;
        }
        if (AppPreferences.getBoolean("do_login")) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> registerFcmToken(userData, task));
        }
    }

    /**
     * Blanks the stored client mail and password and resets the entries counter to 0, after
     * calling showWaiting on the cache.
     */
    @Override
    public void clearSession() {
        preferences.showWaiting();
        AppPreferences.putString("mail_client", "");
        AppPreferences.putString("pass_client", "");
        AppPreferences.putInt("entries", 0);
    }

    @Override
    public void stopSync() {
        sessionManager.onAuthFailed();
    }

    @Override
    public boolean isFingerprintEnabled() {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            return AppPreferences.getBoolean("USE_FINGERPRINT_" + userData.getId());
        }
        return false;
    }

    /**
     * Resets the entries counter to 0 after calling getPersonalGroups on the cache.
     */
    @Override
    public void clearEntries() {
        preferences.getPersonalGroups();
        AppPreferences.putInt("entries", 0);
    }

    /**
     * The do_login flag gates fetchFcmToken, refreshCache and the presenter's biometric request.
     */
    @Override
    public boolean isLoginPending() {
        return AppPreferences.getBoolean("do_login");
    }

    @Override
    public void setLoginPending(boolean isPending) {
        AppPreferences.putBoolean("do_login", isPending);
    }

    @Override
    public void loginWithCredentials(Credentials action, int type) {
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.buildLoginUrl(
                    userData.getSessionId(),
                    action.getUsername(),
                    action.getPassword(),
                    type, "",
                    DimenUtils.getAppVersionCode(context),
                    DimenUtils.getAppLanguage(context));
            loginWithToken(url);
        }
    }

    /**
     * Fetches notification page 1 only while do_login is set. fromLogin travels as update_cache
     * and comes back in onNotifications.
     */
    @Override
    public void refreshCache(boolean fromLogin) {
        ResponseLogin userData = getUserData();
        if (userData == null) {
            return;
        }
        if (userData.isAccessRestricted()) {
            return;
        }
        if (isLoginPending()) {
            String url = UrlBuilder.buildNotificationsUrl(userData.getSessionId(), 1,
                    DimenUtils.getAppVersionCode(context), DimenUtils.getAppLanguage(context));
            Bundle extras = new Bundle();
            extras.putBoolean("update_cache", fromLogin);
            NotificationListRequest.getNotifications(url, extras, this);
        }
    }

    @Override
    public boolean isTokenSent() {
        return tokenSent;
    }

    @Override
    public void setView(DorlaTraView newView) {
        view = newView;
    }

    /**
     * Whatsup failure: if the clock reads 7,200,000 ms, the stored open time becomes 3,600,000.
     * The view then gets a null response, which the presenter marks as loaded without showing
     * anything.
     */
    @Override
    public void onError(HappyException e) {
        // Backdate the last attempt by one hour
        String oneHourAgo = String.valueOf(System.currentTimeMillis() - 3600000L);
        ResponseLogin userData = getUserData();
        if (userData != null) {
            preferences.putValue(CacheKeys.timeWhatsupOpenKey(userData.getId()), oneHourAgo);
        }
        if (view != null) {
            view.onWhatsupLoaded(null, false);
        }
    }
}
