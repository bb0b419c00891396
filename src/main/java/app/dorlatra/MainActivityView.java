/*
 * Screen operations the presenter drives: building navigation, sections, menu and tabs from a
 * login, showing loading, whatsup, warning or logged-out states, and opening a URI, share screen
 * or default screen. isFcmSyncNeeded decides whether onStart syncs FCM.
 */
package app.dorlatra;

import app.base.BaseView;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface MainActivityView extends BaseView {

    void setupNavigation();

    void openUri(String uri);

    void openShareScreen(String action);

    void showLoggedOut();

    void showDefaultScreen();

    void showWhatsup(ResponseWhatsup whatsup);

    void errorService(HappyException e);

    void initSections();

    void setupMenu(ResponseLogin loginData);

    void showLoading();

    void refreshTabs();

    void loadMainMenu();

    boolean isFcmSyncNeeded();

    void showLimitWarning();
}
