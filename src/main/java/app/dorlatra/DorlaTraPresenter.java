/*
 * Drives the main screen. It creates its own DorlaTraInteractor, registers itself as that
 * interactor's view, and turns lifecycle calls, intents and bus events into requests whose results
 * it relays to MainActivityView. Shared state lives in fields: loginFlag from the launching
 * intent, whatsupLoaded and loginFinished, which decide what LOGIN_FINISH retries, and userData,
 * the current login used for menu, tabs and theme. onIntentReceived has to run before onStart for
 * a deep link or share action to be handled.
 */
package app.dorlatra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.TabMain;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.entrycount.EntryCounter;

import app.base.BaseActivity;

import credentials.Credentials;

import app.events.EventBus;
import app.events.BusEvent;

import tracking.BackPressTracker;

public class DorlaTraPresenter implements DorlaTraView {

    private final MainActivityView activityView;
    private final DorlaTraInteraction interactor;
    private ResponseWhatsup whatsup;
    private ResponseLogin userData;
    /**
     * Taken from the intent's login extra. While set, onResumeLoad skips reloading and whatsup is
     * shown even with fingerprint on. onStart copies it into the persisted do_login flag.
     */
    private boolean loginFlag = false;
    /**
     * Set once notifications load; cleared when a changed login is applied, so the next
     * LOGIN_FINISH refreshes the cache again.
     */
    private boolean loginFinished;
    private String uriString;
    private boolean whatsupLoaded = false;
    private String actionType;
    private String token = "";

    public DorlaTraPresenter(MainActivityView view) {
        activityView = view;
        interactor = new DorlaTraInteractor(view.getContext());
        interactor.setView(this);
        userData = interactor.getUserData();
    }

    /**
     * Runs only when the server asks for cache cleaning. isOverLimit clears the session and shows
     * the logged-out state; otherwise exceedsLimit only triggers a warning.
     */
    private void handleSplash() {
        if (interactor.shouldCleanCache()) {
            EntryCounter counter = new EntryCounter(activityView.getContext());
            if (counter.isOverLimit()) {
                interactor.clearSession();
                activityView.showLoggedOut();
            } else if (counter.exceedsLimit()) {
                activityView.showLimitWarning();
            }
        }
    }

    private void saveLoginFlag() {
        interactor.setLoginPending(loginFlag);
    }

    /**
     * Both bus checks must return false and do_login must be set before the biometric request goes
     * out.
     */
    private void requestBiometric(boolean isBiometric) {
        boolean suggestError = EventBus.dispatch(BusEvent.CHECK_WHATSUP, null);
        boolean registerError = EventBus.dispatch(BusEvent.CHECK_SUGGEST_REGISTER, null);
        if (interactor.isLoginPending() && !suggestError && !registerError) {
            interactor.requestBiometricLogin(isBiometric);
        }
    }

    private void syncFcmToken() {
        if (activityView.isFcmSyncNeeded()) {
            interactor.fetchFcmToken();
        }
    }

    private void applyTheme(ResponseLogin loginData) {
        AppColors.applyThemeColors(
                loginData.getCompany().getColor(),
                loginData.getCompany().getSecondColor(),
                loginData.getCompany().getThirdColor());
    }

    /**
     * A stored URI wins, then a send or send-multiple action that is not yet consumed, else the
     * default screen. An already consumed share shows nothing.
     */
    private void handleIntent() {
        if (!TextUtils.isEmpty(uriString)) {
            activityView.openUri(uriString);
        } else if (Intent.ACTION_SEND.equals(actionType) || Intent.ACTION_SEND_MULTIPLE.equals(actionType)) {
            if (!interactor.isIntentConsumed()) {
                activityView.openShareScreen(actionType);
            }
        } else {
            activityView.showDefaultScreen();
        }
    }

    /**
     * Persists loginFlag first, so the do_login checks below see this launch's value. With no
     * stored login, only settings load. Otherwise the screen is built, the theme applied, FCM
     * synced when the activity asks for it, and the intent handled last.
     */
    @Override
    public void onStart() {
        saveLoginFlag();

        if (userData == null) {
            interactor.loadSettings();
            return;
        }

        activityView.showLoading();
        handleSplash();
        requestBiometric(false);
        activityView.initSections();
        applyTheme(userData);
        activityView.setupNavigation();
        activityView.setupMenu(userData);
        syncFcmToken();
        handleIntent();
    }

    @Override
    public void setWhatsup(ResponseWhatsup response) {
        whatsup = response;
    }

    /**
     * On LOGIN_FINISH, retries only what is still missing: notifications, whatsup and the FCM
     * token. It returns true to mark the event handled; other events return value unchanged.
     */
    @Override
    public boolean onEvent(BusEvent event, boolean value) {
        if (event == BusEvent.LOGIN_FINISH) {
            if (!loginFinished) {
                interactor.refreshCache(true);
            }
            if (!whatsupLoaded) {
                requestBiometric(false);
            }
            if (!interactor.isTokenSent()) {
                interactor.fetchFcmToken();
            }
            return true;
        }
        return value;
    }

    @Override
    public void onCredentialsLogin(Credentials userInfoAction, int typeLogin) {
        interactor.loginWithCredentials(userInfoAction, typeLogin);
    }

    @Override
    public void finishLoading() {
        activityView.finishLoading();
    }

    @Override
    public void onTokenReceived(String token) {
        this.token = token;
        if (!TextUtils.isEmpty(token)) {
            interactor.saveNotificationToken(token);
        }
    }

    @Override
    public void errorService(HappyException e) {
        activityView.errorService(e);
    }

    @Override
    public void onStop() {
        interactor.stopSync();
    }

    /**
     * Always marks login pending and dispatches LOGIN_FINISH. A login is applied only when it is
     * non-null, not redirected for maintenance, has status 1, and its raw text differs from the
     * cache. The empty strings from a connection error compare equal, so that case is skipped.
     * Menu and tabs are rebuilt only when a previous login existed and its tab list changed.
     */
    @Override
    public void onLoginResult(ResponseLogin login, String newData, String oldData) {
        interactor.setLoginPending(true);
        if (login != null
                && !((BaseActivity) activityView.getActivity()).handleMaintenanceRedirect(
                        login.getConfig().getMode(),
                        login.getConfig().getModeMsg(),
                        login.getConfig().getMenuType())
                && login.getStatus() == 1 && !newData.equals(oldData)) {
            ResponseLogin previousData = userData;
            interactor.updateLogin(login, newData);
            userData = login;

            ((BaseActivity) activityView.getActivity()).refreshModeBanners();

            AppColors.applyThemeColors(userData.getCompany().getColor(),
                    userData.getCompany().getSecondColor(),
                    userData.getCompany().getThirdColor());

            if (previousData != null && !previousData.getConfig().getListTabs().equals(login.getConfig().getListTabs())) {
                activityView.setupMenu(userData);
                activityView.refreshTabs();
            }
            loginFinished = false;
        }
        EventBus.dispatch(BusEvent.LOGIN_FINISH, null);
    }

    @Override
    public ResponseLogin getUserData() {
        return interactor.getUserData();
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Marks whatsup as handled even for null, so LOGIN_FINISH won't request it again. The response
     * is shown unless fingerprint is on, and the intent login flag or the biometric path overrides
     * that.
     */
    @Override
    public void onWhatsupLoaded(ResponseWhatsup response, boolean isBiometric) {
        whatsupLoaded = true;
        if (response == null) {
            return;
        }
        whatsup = response;
        if (!interactor.isFingerprintEnabled() || loginFlag || isBiometric) {
            activityView.showWhatsup(response);
        }
    }

    @Override
    public void retryAutoLogin() {
        interactor.autoLogin();
    }

    /**
     * Any result, even null, counts as finished; only a non-null response refreshes
     * BackPressTracker.
     */
    @Override
    public void onNotificationsLoaded(ResponseNotifications response, boolean updateCache, String rawData) {
        loginFinished = true;
        if (response != null) {
            BackPressTracker.refresh();
        }
    }

    @Override
    public void onPause() {
        interactor.clearEntries();
    }

    @Override
    public void resetLoginFlag() {
        loginFlag = false;
    }

    /**
     * Null extras leave loginFlag unchanged and null data leaves uriString unchanged, while
     * actionType is always replaced.
     */
    @Override
    public void onIntentReceived(Bundle extras, Uri data, String action) {
        if (extras != null) {
            loginFlag = extras.getBoolean("login", false);
        }
        if (data != null) {
            uriString = data.toString();
        }
        actionType = action;
    }

    @Override
    public String getToken() {
        return token;
    }

    /**
     * Clearing whatsupLoaded lets the next LOGIN_FINISH request whatsup again.
     */
    @Override
    public void clearSkipFlag() {
        whatsupLoaded = false;
    }

    /**
     * Reads the current userData, which must be non-null here.
     */
    @Override
    public boolean hasTab(int tabType) {
        for (TabMain tab : userData.getConfig().getListTabs()) {
            if (tabType == tab.getType()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isMenuTypeTwo() {
        return userData.getConfig().getMenuType() == 2;
    }

    /**
     * Skipped when the screen was opened with the login flag. Otherwise it refreshes
     * notifications, still subject to do_login in the interactor, and reloads the main menu.
     */
    @Override
    public void onResumeLoad() {
        if (!loginFlag) {
            interactor.refreshCache(true);
            activityView.loadMainMenu();
        }
    }
}
