/*
 * Contract the presenter uses to reach login, cache, notification-token and preference state. The
 * presenter passes itself to setView, so results from asynchronous requests come back through
 * DorlaTraView rather than as return values.
 */
package app.dorlatra;

import com.valtevel.brasarex.dto.response.ResponseLogin;

import credentials.Credentials;

public interface DorlaTraInteraction {

    void setLoginPending(boolean value);

    void loadSettings();

    boolean isIntentConsumed();

    ResponseLogin getUserData();

    void requestBiometricLogin(boolean useBiometrics);

    void autoLogin();

    boolean shouldCleanCache();

    void saveNotificationToken(String token);

    boolean isLoginPending();

    void updateLogin(ResponseLogin login, String password);

    void fetchFcmToken();

    void clearSession();

    void stopSync();

    boolean isFingerprintEnabled();

    void clearEntries();

    void loginWithCredentials(Credentials userInfoAction, int type);

    void refreshCache(boolean fromLogin);

    boolean isTokenSent();

    /**
     * Results that report to the view are dropped until this has been called.
     */
    void setView(DorlaTraView view);
}
