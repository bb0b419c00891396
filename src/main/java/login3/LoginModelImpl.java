/*
 * Backs the main screen's presenter with stored state and server calls. Session flags and per-user
 * strings live in AppPreferences; cached JSON and tokens live in DbHelper under CacheKeys built
 * from the user id. Nearly every method first reads the current ResponseLogin and does nothing, or
 * returns null or an empty value, when there is none. Login, whatsup, notification and push-token
 * calls run asynchronously, and their callbacks write to storage before calling the presenter.
 * Those callbacks check for a presenter, so answers arriving after release are dropped. The
 * loading flag keeps resume from starting a second login refresh while one is running.
 */
package login3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.FcmTokenRequest;
import app.api.requests.LoginLoader;
import app.api.requests.NotificationListRequest;
import app.api.requests.WhatsupLoader;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.session.BiometricCallback;
import app.session.LogoutType;
import app.session.SessionManager;
import credentials.Credentials;
import preferences.AppPreferences;

/**
 * The main screen's model: keeps the session in DbHelper and AppPreferences, as the scheduler
 * screen's interactor does, and reports the server answers back to the presenter.
 */
public class LoginModelImpl implements LoginModel {

    /** Whatsup is asked again at most once an hour; a failed call marks the hour as spent. */
    private static final long WHATSUP_INTERVAL = 60 * 60 * 1000L;

    /**
     * Must be an Activity, because the constructor casts it for SessionManager; any other Context
     * throws ClassCastException there.
     */
    private final Context context;
    private final DbHelper storage;
    private final SessionManager sessionManager;
    private LoginPresenter presenter;
    /**
     * Set while a login refresh is in flight and cleared in both of its callbacks; resume skips a
     * new refresh while it is true.
     */
    private boolean loading;
    /**
     * Only set and read through setLoaded, isWhatsupLoaded and resetLoading; nothing in this class
     * sets it on its own.
     */
    private boolean loaded;
    private boolean loginFlag;
    /**
     * Becomes true only after the server confirms the push token; it is kept in memory only, so
     * each new instance starts at false.
     */
    private boolean tokenSent;
    /**
     * hasSuggestion also needs workingHours to be set, so this flag alone does not make it true.
     */
    private boolean suggestionPending;
    private WorkingHoursConfig workingHours;

    public LoginModelImpl(Context context) {
        this.context = context;
        this.storage = DbHelper.getInstance(context);
        this.sessionManager = new SessionManager((android.app.Activity) context);
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setBiometricCallback(BiometricCallback callback) {
        sessionManager.setCallback(callback);
    }

    @Override
    public boolean isLoggedIn() {
        // The "do_login" flag is written true by saveLoginState; nothing in this class sets it
        // back to false.
        return AppPreferences.getBoolean("do_login");
    }

    @Override
    public void clearSession() {
        storage.showWaiting();
        // Blanks the client credentials that saveClient stores under these same global keys, and
        // resets "entries" to zero.
        AppPreferences.putString("mail_client", "");
        AppPreferences.putString("pass_client", "");
        AppPreferences.putInt("entries", 0);
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void saveUserData(ResponseLogin user) {
        // The user is written to storage first, then handed to the session manager, so both hold
        // the same login.
        ResponseLogin.storeLogin(storage, user);
        sessionManager.setUserData(user);
    }

    @Override
    public void clearUserData() {
        ResponseLogin.clearInstance();
    }

    @Override
    public String getUserId() {
        ResponseLogin user = getUserData();
        return user != null ? user.getId() : null;
    }

    @Override
    public void setUserId(String userId) {
        // Written to storage only; getUserId reads the id from ResponseLogin, not from this key.
        storage.putValue(CacheKeys.userKey(), userId);
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void stopLoading() {
        loading = false;
    }

    @Override
    public void resetLoading() {
        loading = false;
        loaded = false;
    }

    @Override
    public void saveLoginState() {
        AppPreferences.putBoolean("do_login", true);
    }

    @Override
    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    @Override
    public String getPasswordExpiration() {
        ResponseLogin user = getUserData();
        // The key is the prefix plus the user id, so each account keeps its own expiration.
        // Without a user the result is the empty string.
        if (user != null)
            return AppPreferences.getString("password_expiration" + user.getId());
        return "";
    }

    @Override
    public void setPasswordExpiration(String expiration) {
        ResponseLogin user = getUserData();
        if (user != null)
            AppPreferences.putString("password_expiration" + user.getId(), expiration);
    }

    @Override
    public boolean canCheckWhatsup() {
        ResponseLogin user = getUserData();
        if (user == null || user.isAccessRestricted())
            return false;
        // Holds the time of the last whatsup request in milliseconds, written by requestWhatsup.
        String last = storage.getValue(CacheKeys.timeWhatsupOpenKey(user.getId()));
        try {
            // With an interval of 3,600,000 ms: last = 1,000,000 and now = 4,600,000 gives
            // 3,600,000 ≥ interval, so the check passes. A missing value also passes.
            return TextUtils.isEmpty(last) || System.currentTimeMillis() - Long.parseLong(last) >= WHATSUP_INTERVAL;
        } catch (NumberFormatException e) {
            // A stored value that is not a number allows the check instead of blocking it.
            return true;
        }
    }

    @Override
    public void requestWhatsup(boolean forceApi) {
        final ResponseLogin user = getUserData();
        if (user == null || user.isAccessRestricted())
            return;
        // Stamped before the call, so while a request is in flight, and for an hour after it
        // succeeds, canCheckWhatsup returns false.
        storage.putValue(CacheKeys.timeWhatsupOpenKey(user.getId()), String.valueOf(System.currentTimeMillis()));
        // A forced call sends no saved result, so the server answers in full.
        String saved = forceApi ? "" : storage.getStoredValue(user.getId());
        // The saved value is sent with the request. A forced call sends an empty one, as the line
        // above shows.
        String url = UrlBuilder.buildWhatsupUrl(user.getSessionId(), saved, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        WhatsupLoader.load(url, new Bundle(), new WhatsupLoader.WhatsupCallback() {
            @Override
            public void onWhatsupLoaded(ResponseWhatsup dto, Bundle extras, String json) {
                // The raw JSON is cached per user before the presenter hears of the result.
                storage.putValue(CacheKeys.whatsUpKey(user.getId()), json);
                if (presenter != null)
                    presenter.onWhatsupLoaded(dto, false);
            }

            @Override
            public void onError(HappyException exception) {
                // Stores now minus the interval. A check right after a failure finds a difference
                // of exactly 3,600,000 ms, so canCheckWhatsup passes at once.
                storage.putValue(CacheKeys.timeWhatsupOpenKey(user.getId()), String.valueOf(System.currentTimeMillis() - WHATSUP_INTERVAL));
                if (presenter != null)
                    presenter.onWhatsupLoaded(null, false);
            }

            @Override
            public void failureCall(HappyException exception) {
                // Transport failures take the same path as server errors.
                onError(exception);
            }
        });
    }

    @Override
    public boolean isWhatsupLoaded() {
        return loaded;
    }

    @Override
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void clearPending() {
        // Lets a later consumePendingAction report the token as sent again, through isLoginDone.
        tokenSent = false;
    }

    /**
     * Sends this device's push token to the server (the pending action once Play services are
     * there).
     */
    @Override
    public void consumePendingAction() {
        final ResponseLogin user = getUserData();
        // Nothing is sent without a user, for a restricted user, or when the logged-in flag is not
        // set.
        if (user == null || user.isAccessRestricted() || !isLoggedIn())
            return;
        // The token is fetched asynchronously. A failed or empty result is only logged, and
        // tokenSent stays as it was.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful() || task.getResult() == null) {
                Logger.error("LoginModelImpl", "push token", task.getException());
                return;
            }
            String currentToken = task.getResult();
            String savedToken = storage.getValue(CacheKeys.tokenKey(user.getId()));
            String oldToken = storage.getValue(CacheKeys.tokenOldKey(user.getId()));
            // The token rotates only when it changed. With saved "A" and current "B", "A" becomes
            // the old token. With saved "B" and current "B", the stored old token is kept. With
            // nothing saved, the stored old token is kept too.
            if (!currentToken.equals(savedToken) && savedToken != null)
                oldToken = savedToken;
            // Push counts as enabled when any value is stored under "PUSH_ENABLED", whatever that
            // value is.
            boolean enabled = storage.getValue("PUSH_ENABLED") != null;
            // A missing old token is sent as an empty string in the URL, while the bundle below
            // keeps it as null.
            String url = UrlBuilder.buildPushSettingsUrl(user.getSessionId(), oldToken == null ? "" : oldToken, currentToken, enabled, "", ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            Bundle bundle = new Bundle();
            bundle.putString("current_token", currentToken);
            bundle.putString("old_token", oldToken);
            FcmTokenRequest.fetchWithToken(url, bundle, new FcmTokenRequest.FcmTokenCallback() {
                @Override
                public void onTokenSaved(Bundle saved) {
                    // The tokens stored are the ones echoed back in the bundle, so storage changes
                    // only after the server accepts them.
                    tokenSent = true;
                    storage.putValue(CacheKeys.tokenKey(user.getId()), saved.getString("current_token"));
                    storage.putValue(CacheKeys.tokenOldKey(user.getId()), saved.getString("old_token"));
                }

                @Override
                public void failureCall(HappyException exception) {
                    Logger.error("LoginModelImpl", "push settings", exception);
                }
            });
        });
    }

    @Override
    public boolean isLoginDone() {
        return tokenSent;
    }

    @Override
    public void setNotificationToken(String token) {
        ResponseLogin user = getUserData();
        if (user != null)
            storage.putValue(CacheKeys.tokenKey(user.getId()), token);
    }

    @Override
    public void saveColor(String color) {
        AppPreferences.putString("company_color", color);
    }

    @Override
    public boolean isShareHandled() {
        return AppPreferences.getBoolean("intent_consumed");
    }

    /** The area the user last opened, restored when the menu is rebuilt. */
    @Override
    public String getToken() {
        ResponseLogin user = getUserData();
        // Despite the method name, this returns the user's last selected area, stored per user by
        // setRedirectUrl, and "" when there is no user.
        return user != null ? AppPreferences.getString("selected_area" + user.getId()) : "";
    }

    @Override
    public void setRedirectUrl(String areaId) {
        ResponseLogin user = getUserData();
        if (user != null)
            AppPreferences.putString("selected_area" + user.getId(), areaId);
    }

    @Override
    public CompanyArea findArea(String areaId, boolean happy) {
        ResponseLogin user = getUserData();
        // A null id, or no user, returns null before any area is compared.
        if (user == null || areaId == null)
            return null;
        // Linear search over the user's company areas; the first matching id wins, and no match
        // returns null.
        for (CompanyArea area : user.getCompany().getAreas()) {
            if (areaId.equals(area.getId()))
                return area;
        }
        return null;
    }

    @Override
    public ResponseLogin findLogin(String userId, String company) {
        return storage.findLogin(userId, company);
    }

    @Override
    public ResponseLogin mergeLogin(ResponseLogin response, String json) {
        // storeLogin's return value is used, not the response passed in, so the id and the
        // returned login come from what was stored.
        ResponseLogin login = ResponseLogin.storeLogin(storage, response);
        // This raw JSON is what requestLogin's success later reads back as the previous login for
        // the presenter.
        storage.putValue(CacheKeys.loginKey(login.getId()), json);
        return login;
    }

    @Override
    public ResponseClientCode getClientCode() {
        ResponseLogin user = getUserData();
        if (user == null)
            return null;
        String json = storage.getValue(CacheKeys.clientCodeKey(user.getId()));
        // No cached client code gives null without trying to parse.
        if (TextUtils.isEmpty(json))
            return null;
        try {
            // Any parse failure is logged and turned into null, so callers must handle null.
            return JsonResponseParser.parseClientCode(json);
        } catch (Exception e) {
            Logger.error("LoginModelImpl", "client code", e);
            return null;
        }
    }

    @Override
    public ResponseNotifications getNotifications() {
        ResponseLogin user = getUserData();
        // Returns the cached first page for the user, with no server call.
        return user != null ? storage.getNotifications(user.getId(), 1) : null;
    }

    /** Back on screen: the login is refreshed (unless one is loading) and the unread counts asked again. */
    @Override
    public void resume() {
        ResponseLogin user = getUserData();
        if (user == null)
            return;
        // A refresh already in flight is not started again, but notifications are still requested.
        if (!loading) {
            String mail = AppPreferences.getString("user_mail" + user.getId());
            String pass = AppPreferences.getString("user_pass" + user.getId());
            requestLogin(mail, pass, 0);
        }
        // Runs on every resume with a user, whether or not the login refresh was skipped.
        requestNotifications(user);
    }

    private void requestLogin(String user, String pass, int userType) {
        final ResponseLogin userData = getUserData();
        if (userData == null)
            return;
        // Set before the request is queued, so a resume that comes meanwhile sees it and skips.
        loading = true;
        String url = UrlBuilder.buildLoginUrl(userData.getSessionId(), user, pass, userType, "",
                ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        LoginLoader.load(url, null, new LoginLoader.LoginCallback() {
            @Override
            public void onLoginSuccess(ResponseLogin dto, String json) {
                loading = false;
                // Read before the presenter runs, so the presenter gets the previously cached JSON
                // (or "" when none) to compare with the new answer.
                String previous = storage.getValue(CacheKeys.loginKey(userData.getId()));
                if (presenter != null)
                    presenter.onLoginResult(dto, json, previous == null ? "" : previous);
            }

            @Override
            public void onLoginError(HappyException exception, Bundle extras) {
                loading = false;
                if (presenter != null)
                    presenter.errorService(exception);
            }

            @Override
            public void failureCall(HappyException exception) {
                // Transport failures reuse the error path with no extras, so loading is cleared
                // there as well.
                onLoginError(exception, null);
            }
        });
    }

    private void requestNotifications(final ResponseLogin user) {
        // Restricted users, or a session without the logged-in flag, get no request and no
        // callback to the presenter.
        if (user.isAccessRestricted() || !isLoggedIn())
            return;
        String url = UrlBuilder.buildAlertsUrl(user.getSessionId(), 1, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        NotificationListRequest.getNotifications(url, new Bundle(), new NotificationListRequest.NotificationsCallback() {
            @Override
            public void onNotifications(ResponseNotifications notifications, String rawResponse, Bundle bundle) {
                String previous = storage.getValue(CacheKeys.listNotificationsKey(user.getId(), 1));
                // The cache is overwritten only when the answer has status 1. The previous value
                // read just above still goes to the presenter.
                if (notifications != null && notifications.getStatus() == 1)
                    storage.putValue(CacheKeys.listNotificationsKey(user.getId(), 1), rawResponse);
                if (presenter != null)
                    presenter.onNotificationsLoaded(notifications, false, previous);
            }

            @Override
            public void onError(HappyException e) {
                // On failure the presenter gets null with an empty previous value.
                if (presenter != null)
                    presenter.onNotificationsLoaded(null, false, "");
            }

            @Override
            public void failureCall(HappyException exception) {
                onError(exception);
            }
        });
    }

    /** Back in the foreground (the screen's refreshSession): the same refresh as back on screen. */
    @Override
    public void resumeSession() {
        // Same path as resume, including the skip while a login is loading.
        resume();
    }

    @Override
    public void resetSession() {
        // Hands the logout to SessionManager with the normal logout type.
        sessionManager.requestLogout(true, LogoutType.NORMAL);
    }

    /** Credentials handed back by the OpenID screen: kept for later refreshes and logged in with. */
    @Override
    public void setSelectedClient(Credentials credentials) {
        ResponseLogin user = getUserData();
        if (user == null)
            return;
        // Stored per user under the keys resume reads, so later refreshes log in with these
        // credentials.
        AppPreferences.putString("user_mail" + user.getId(), credentials.getUsername());
        AppPreferences.putString("user_pass" + user.getId(), credentials.getPassword());
        requestLogin(credentials.getUsername(), credentials.getPassword(), 0);
    }

    @Override
    public void saveClient(Credentials credentials, int userType) {
        // Stored under the global client keys, which clearSession blanks, rather than per user.
        AppPreferences.putString("mail_client", credentials.getUsername());
        AppPreferences.putString("pass_client", credentials.getPassword());
        requestLogin(credentials.getUsername(), credentials.getPassword(), userType);
    }

    @Override
    public void updateClient(Credentials credentials, int userType) {
        requestLogin(credentials.getUsername(), credentials.getPassword(), userType);
    }

    @Override
    public void clear() {
        // getUserId may be null when there is no user; it is passed on as is.
        sessionManager.handleSessionCode(getUserId());
    }

    @Override
    public void setSuggestionShown(boolean shown) {
        suggestionPending = shown;
    }

    @Override
    public boolean hasSuggestion() {
        // True only when the suggestion flag is set and working hours have been given.
        return suggestionPending && workingHours != null;
    }

    @Override
    public void setWorkingHours(WorkingHoursConfig config) {
        workingHours = config;
    }

    @Override
    public void release() {
        // Callbacks still in flight check for a presenter, so their answers are dropped after
        // this.
        presenter = null;
    }
}
