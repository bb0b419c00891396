/*
 * Screen-side contract the presenter drives: splash, loading and navigation states, user and
 * company display, whatsup, badges and messages, and opening areas, URLs and share intents. Two
 * methods answer back: showWhatsup reports whether the whatsup was displayed, which decides
 * whether the working-hours status is shown too, and hasPendingAction tells the presenter whether
 * to consume a pending action.
 */
package login3;

import app.base.BaseView;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Decoration;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import share.ShareContent;

public interface LoginView extends BaseView {

    void showProfile(ResponseLogin response);

    void openUrl(String url);

    void showUserData(ResponseLogin response);

    void showAccountChangedMessage(String message);

    void showLoginScreen();

    void showNotificationCount(int total);

    void showMenu();

    void showLoginError();

    void refreshMenu2();

    void hideContent();

    void showHome();

    void showLoading();

    void showCompanyAreaRedirect(ShareContent shareContent);

    void showSuggestionBadge(boolean hasUpdates);

    void showChatDialog();

    void errorService(HappyException error);

    void openShareIntent(String shareAction);

    void showDecoration(Decoration decoration);

    boolean showWhatsup(ResponseWhatsup response);

    void showSessionExpired();

    void showNotificationChange(String message, ResponseLogin response);

    void showSuggestionState(boolean hasUpdates, int count);

    /**
     * The presenter passes true and true after reloading a stored login, and the account-change
     * flag with false after a merged login result.
     */
    void showLoginSuccess(ResponseLogin response, String token, boolean updated, boolean reset);

    void showAccountChanged(String message);

    boolean hasPendingAction();

    void showUserInfo(ResponseLogin response);

    void showNavigation();

    void hideSplash();

    void showUserSettings(ResponseLogin response);

    void showPasswordExpirationInfo(String message);

    void showCompanyArea(CompanyArea companyArea, boolean suggest, boolean actions, int categoryType);

    void showFooter();

    void showOnboarding();

    void showLoggedUser(ResponseLogin response);

    void showSplash();

    void showMessage(String title, String message);
}
