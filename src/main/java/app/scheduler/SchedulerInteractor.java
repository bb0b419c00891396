/*
 * Contract between the scheduler screen and its data layer, implemented by
 * MainSchedulerInteractor. Request methods return at once and deliver results later to the view
 * given through setView, so setView must come first. Other members read or reset stored session,
 * login, token, fingerprint and password-expiration state.
 */
package app.scheduler;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;

import credentials.Credentials;

public interface SchedulerInteractor {
    boolean shouldCleanCache();

    void saveClientId(String clientId);

    void cleanCache();

    /**
     * The biometric flag is carried through the request and handed back with the whatsup result.
     */
    void requestWhatsup(boolean needsBiometric);

    void requestBasicLogin();

    void requestClientLogin(Credentials clientData, int userType);

    void requestAlerts(boolean updateCache);

    void setView(MainSchedulerView view);

    boolean isLoggedIn();

    void setLoggedIn(boolean isLoggedIn);

    boolean isFingerprintEnabled();

    ResponseLogin getUserData();

    boolean isIntentConsumed();

    void requestPushSettings();

    ResponseNotifications getNotifications();

    void clearSession();

    void clearPushState();

    void clearLocalData();

    String getStoredStatus();

    boolean isTokenSent();

    String getPasswordExpiration();

    void savePasswordExpiration(String expiration);

    /**
     * In MainSchedulerInteractor this forwards to the session manager's promptFingerprint.
     */
    void setPushEnabled(boolean enabled);

    void requestPublicLogin();

    /**
     * Stores the login and caches its JSON under the id of the returned login, which is the value
     * to use afterwards.
     */
    ResponseLogin saveLoginSession(ResponseLogin responseLogin, String jsonResponse);
}
