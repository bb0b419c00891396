/*
 * Contract between the main screen's presenter and its model. The presenter attaches itself with
 * setPresenter, and server answers come back to it asynchronously. The methods cover the stored
 * session and user data, the login refresh on resume, the hourly whatsup check, notifications, the
 * push token and flags that outlive the screen. release detaches the presenter.
 */
package login3;

import app.session.BiometricCallback;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;

import credentials.Credentials;

/**
 * Model of the main screen's presenter: the stored session, the server calls (login refresh,
 * whatsup, notifications, push token) and the flags that outlive the screen.
 */
public interface LoginModel {

    /**
     * The model reports answers only to the presenter set here, and drops them while none is set.
     */
    void setPresenter(LoginPresenter presenter);

    void setBiometricCallback(BiometricCallback callback);

    boolean isLoggedIn();

    void clearSession();

    ResponseLogin getUserData();

    void saveUserData(ResponseLogin user);

    void clearUserData();

    String getUserId();

    void setUserId(String userId);

    void setLoading(boolean loading);

    void stopLoading();

    void resetLoading();

    void saveLoginState();

    void setLoginFlag(boolean loginFlag);

    String getPasswordExpiration();

    void setPasswordExpiration(String expiration);

    /**
     * Meant to be asked before requestWhatsup, which does not check the interval itself.
     */
    boolean canCheckWhatsup();

    void requestWhatsup(boolean forceApi);

    boolean isWhatsupLoaded();

    void setLoaded(boolean loaded);

    void clearPending();

    void consumePendingAction();

    /**
     * True once the push token has reached the server through consumePendingAction; clearPending
     * resets it.
     */
    boolean isLoginDone();

    void setNotificationToken(String token);

    void saveColor(String color);

    boolean isShareHandled();

    String getToken();

    void setRedirectUrl(String areaId);

    CompanyArea findArea(String areaId, boolean happy);

    ResponseLogin findLogin(String userId, String company);

    ResponseLogin mergeLogin(ResponseLogin response, String json);

    ResponseClientCode getClientCode();

    ResponseNotifications getNotifications();

    void resume();

    void resumeSession();

    void resetSession();

    void setSelectedClient(Credentials credentials);

    void saveClient(Credentials credentials, int userType);

    void updateClient(Credentials credentials, int userType);

    void clear();

    void setSuggestionShown(boolean shown);

    boolean hasSuggestion();

    void setWorkingHours(WorkingHoursConfig config);

    /**
     * After this, answers still in flight are dropped.
     */
    void release();
}
