/*
 * Declares what a login screen's presenter offers: starting and restoring a session, handling
 * login results and account switches, taking the whatsup and notification payloads, choosing
 * clients, and routing to company areas. LoginPresenterImpl implements it and also serves as a
 * BiometricCallback, driving a LoginView from a LoginModel.
 */
package login3;

import android.net.Uri;
import android.os.Bundle;

import app.events.BusEvent;
import app.session.LogoutType;
import app.tabs2.GroupTab;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import credentials.Credentials;

import share.ShareContent;

public interface LoginPresenter {

    ResponseWhatsup getWhatsup();

    void onResume();

    void onAreaClicked(ShareContent shareContent);

    GroupTab getHomeRedirection();

    void onAreaAction(String areaType, String groupId, String text);

    void onAccountChanged();

    void onNotificationToken(int type, String token);

    void openHome();

    void setSelectedClient(Credentials info);

    void onClear();

    void onClientCodeSubmitted(String label, String message, String icon);

    void onUserChanged(String changeAction, String newToken);

    /**
     * Expects restoreState to have run first, because the session and intent state it reads is set
     * there.
     */
    void init();

    void setWhatsup(ResponseWhatsup response);

    boolean onEvent(BusEvent type, boolean eventState);

    void release();

    void saveClient(Credentials info, int clientId);

    /**
     * The two ids are compared to decide whether the stored login is merged with the response, so
     * the first id must be non-null.
     */
    void onLoginResult(ResponseLogin login, String oldId, String newId);

    void onResumeSession();

    void errorService(HappyException error);

    void stopLoading();

    void finishLoading();

    /**
     * Writes the same field that setFilter writes and getFilter returns.
     */
    void setRedirectUrl(String newRedirectUrl);

    ResponseLogin getUserData();

    void setFilter(String filter);

    String getToken();

    void onWhatsupLoaded(ResponseWhatsup response, boolean cachedWhatsup);

    void onNotificationsLoaded(ResponseNotifications response, boolean isCached, String message);

    void onLogout();

    void resetLoginFlag();

    /**
     * A null bundle or URI leaves the values kept earlier in place.
     */
    void restoreState(Bundle savedInstanceState, Uri deepLinkUri, String intentAction);

    String getFilter();

    void clearWhatsupFlag();

    void updateClient(Credentials info, int clientId);

    void onSessionRestored();

    void checkNotifications();

    void setLoginDone();

    void checkLogin();

    void onAccountSwitched(ResponseLogin response, LogoutType reason);

    void saveToken();

    void onLoginChanged(ResponseLogin response);

    void showCompanyArea(CompanyArea area, boolean suggest, boolean awards, int view);

    void showExperiments(boolean isFromApp);
}
