/*
 * Contract for a login and navigation screen built on BaseView. Most methods open a destination
 * screen, and some of them receive the current ResponseLogin or a ResponseWhatsup. The rest report
 * service errors, toggle the biometric setting and a status display, end the session, and answer
 * whether navigation is locked.
 */
package app.scheduler;

import app.mvp.BaseView;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface LoginNavigationView extends BaseView {

    void openLogin();

    void openRecovery();

    void openMenu2();

    void openProfile(ResponseLogin userData);

    void openWhatsup(ResponseWhatsup whatsupResponse);

    /**
     * Takes an int screen type instead of a dedicated method per destination.
     */
    void openScreen(int type);

    void openHome(ResponseLogin userData);

    void openWebView(String title);

    void openNotifications();

    void openPasswordChange(ResponseLogin userData);

    void openUrl(String url);

    void openWelcome();

    void errorService(HappyException e);

    void setBiometricEnabled(boolean isOn);

    void finishSession();

    void showStatus(boolean isVisible, int mode);

    void openTerms(String title);

    void openPrivacy();

    /**
     * The only member here that returns a value to the caller.
     */
    boolean isNavigationLocked();

    void openRegister();

    void openSupport();
}
