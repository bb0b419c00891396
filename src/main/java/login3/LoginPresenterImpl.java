/*
 * Drives the login screen from a LoginModel it builds and the LoginView it is given, deciding what
 * the view shows and when. restoreState records the saved login flag, identifier, deep link and
 * intent action, and init then runs the session branch, checks entry limits, builds the UI and
 * routes the intent. Login results, account switches and whatsup and notification payloads arrive
 * as callbacks and update the view. The LOGIN_FINISH bus event links the end of a login to whatsup
 * loading, password notices and the experiments sync.
 */
package login3;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.alerts.UnreadCounter;
import kotlin.coroutines.Continuation;
import app.base.BaseActivity;
import app.chat.ChatController;
import app.entrycount.EntryCounter;
import app.events.EventBus;
import app.events.BusEvent;
import app.navigation.menu.NavigationMenuHost;
import app.session.BiometricCallback;
import app.session.LogoutType;
import app.tabs2.GroupTab;
import app.tabs2.TabScreen;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.CoroutineRunner;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import credentials.Credentials;

import dy.SyncServerExperiments;

import java.util.ArrayList;

import metrics.SendIxbeNo;

import org.koin.java.KoinJavaComponent;

import tracking.BackPressTracker;

import share.ShareContent;

import app.tasks.TaskRunner;

/**
 * Also serves as the model's BiometricCallback, so a failed biometric check falls back to showing
 * or fetching the whatsup.
 */
public class LoginPresenterImpl implements LoginPresenter, BiometricCallback {

    private final LoginModel model;
    private final LoginView view;
    /**
     * Last whatsup received or set; onAuthFailed shows it again instead of requesting a new one.
     */
    private ResponseWhatsup whatsup;
    /**
     * Set by onWhatsupLoaded even when the payload is null, and cleared only by clearWhatsupFlag;
     * while it is set, LOGIN_FINISH and onAuthFailed make no request.
     */
    private boolean whatsupLoaded;
    private boolean notificationsLoaded = false;
    /**
     * Restored from the bundle's login key; it picks the branch of loadSession, and resetLoginFlag
     * clears it.
     */
    private boolean loginFlag;
    /**
     * True when the saved bundle held a non-empty identifier; init passes it to checkLoginAttempts
     * as the internal-redirect case.
     */
    private boolean hasIdentifier = false;
    /**
     * Shared by setFilter and setRedirectUrl; getHomeRedirection compares it to area ids to hide
     * the home tab, and it starts empty so those equals calls have a value.
     */
    private String filter = "";
    private String uriString;
    private String action;


    /**
     * Builds the model from the view's context and registers this presenter on it twice, as
     * presenter and as biometric callback, before any other call.
     */
    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        this.model = new LoginModelImpl(view.getContext());
        this.model.setPresenter(this);
        this.model.setBiometricCallback(this);
    }

    /**
     * Applies only to a logged-in model. An internal redirect calls clearIfOverLimit before the
     * checks. Over the limit, the session is cleared and the login screen shown; otherwise
     * exceedsLimit only brings up the session-expired notice and keeps the session.
     */
    private void checkLoginAttempts(boolean isInternalRedirect) {
        if (model.isLoggedIn()) {
            EntryCounter entryCounter = new EntryCounter(view.getContext());
            if (isInternalRedirect) {
                entryCounter.clearIfOverLimit();
            }
            boolean clearSession = entryCounter.isOverLimit();
            if (clearSession) {
                model.clearSession();
                view.showLoginScreen();
            } else {
                clearSession = entryCounter.exceedsLimit();
                if (clearSession) {
                    view.showSessionExpired();
                }
            }
        }
    }

    /**
     * Needs stored user data. A stored expiration already in the past is emptied first. The date
     * is then reordered from yyyy-MM-dd to dd/MM/yyyy and placed into the PASSWORD_EXPIRATION_INFO
     * text.
     */
    private void showPasswordExpiration() {
        ResponseLogin user = model.getUserData();
        if (user != null) {
            clearPassword();

            boolean isExpiring = isPasswordExpiring(user);
            if (isExpiring) {
                String expDate = DateUtils.reformatDateWithParse(user.getPasswordExpiration(), "yyyy-MM-dd", "dd/MM/yyyy");
                String message = SessionStore.getText("PASSWORD_EXPIRATION_INFO");
                message = CommonUtils.replacePlaceholderX(message, expDate);
                view.showPasswordExpirationInfo(message);
            }
        }
    }

    /**
     * Keeps the session token when the company lists it among its languages; otherwise saves the
     * company's default language as the token.
     */
    private void applyLanguage(ResponseLogin login) {
        boolean exists = login.getCompany().existInLanguages(SessionStore.getSessionToken());
        if (!exists) {
            String defLang = login.getCompany().getDefaultLanguage();
            SessionStore.saveToken(defLang);
        }
    }

    /**
     * Without the login flag, loading stops and the whatsup goes through loadWhatsup's checks.
     */
    private void loadSession() {
        if (loginFlag) {
            model.setLoading(true);
            showPasswordExpiration();
            // the login path ends here, not in LOGIN_FINISH: the server's experiments are synced now
            showExperiments(false);
            model.saveLoginState();
        } else {
            model.setLoading(false);
            loadWhatsup(false);
        }
    }

    /**
     * Warns only when the user has an expiration within 10080 minutes (seven days) of now and the
     * model holds no stored expiration. saveToken stores one, which silences the warning until
     * clearPassword finds that date in the past and empties it.
     */
    private boolean isPasswordExpiring(ResponseLogin user) {
        boolean isExpiring = false;

        String exp = user.getPasswordExpiration();
        if (!TextUtils.isEmpty(exp)) {
            int warningMinutes = 10080;
            isExpiring = DateUtils.isWithinMinutesOfNow(warningMinutes, DateUtils.parseDate(exp));

            if (isExpiring) {
                String expState = model.getPasswordExpiration();
                isExpiring = TextUtils.isEmpty(expState);
            }
        }

        return isExpiring;
    }

    /**
     * Both bus checks are dispatched before the model's gate, so they run even when no request
     * follows. A request is made only if the model allows it and neither check returns true.
     */
    private void loadWhatsup(boolean forceApi) {
        boolean instructionsVisible = EventBus.dispatch(BusEvent.CHECK_WHATSUP, null);
        boolean showSuggestion = EventBus.dispatch(BusEvent.CHECK_SUGGEST_REGISTER, null);
        if (model.canCheckWhatsup()) {
            if (!instructionsVisible && !showSuggestion) {
                model.requestWhatsup(forceApi);
            }
        }
    }

    private void resetViews() {
        view.hideSplash();
        model.clearPending();
    }

    private void checkPending() {
        boolean hasPendingAction = view.hasPendingAction();
        if (hasPendingAction) {
            model.consumePendingAction();
        }
    }

    private void applyColors(ResponseLogin login) {
        CommonUtils.applyThemeColors(
                login.getCompany().getColor(),
                login.getCompany().getSecondColor(),
                login.getCompany().getThirdColor());
        model.saveColor(login.getCompany().getColor());
    }

    /**
     * A non-empty deep link opens as a URL. Otherwise a send or send-multiple action opens the
     * share flow, unless the model reports the share as handled, in which case nothing is shown.
     * Any other action, null included, shows home.
     */
    private void handleIntent() {
        if (!TextUtils.isEmpty(uriString)) {
            view.openUrl(uriString);
        } else {
            boolean shareHandled = Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action);

            if (shareHandled) {
                boolean isPending = model.isShareHandled();
                if (!isPending) {
                    view.openShareIntent(action);
                }
            } else {
                view.showHome();
            }
        }
    }

    /**
     * Reloads the stored login through the activity. If a user is found, it is saved to the model,
     * shown, themed, passed to showLoginSuccess with both flags true and marked loaded, and any
     * pending action is consumed. If none is found, the model's user data is cleared and the login
     * screen shown.
     */
    private void loadLogin() {
        view.showSplash();
        ResponseLogin user = ResponseLogin.reloadInstance(view.getActivity());
        if (user != null) {
            model.saveUserData(user);

            view.showLoggedUser(user);

            CommonUtils.applyThemeColors(
                    user.getCompany().getColor(),
                    user.getCompany().getSecondColor(),
                    user.getCompany().getThirdColor());

            view.showUserInfo(user);
            String initials = model.getToken();
            view.showLoginSuccess(user, initials, true, true);
            model.setLoaded(true);

            boolean hasPendingAction = view.hasPendingAction();
            if (hasPendingAction) {
                model.consumePendingAction();
            }

            ((TabScreen) view.getActivity()).setTitle2(user.getImage());
        } else {
            model.clearUserData();
            view.showLoginScreen();
        }
    }

    /**
     * Expects user data in the model, and a user state of 1 returns before anything is shown. The
     * count is read from the same counter after hasUnread has checked the items against the user
     * id.
     */
    private void showNotificationBadge(ArrayList items) {
        boolean isWithoutInstructions = (model.getUserData().getState() == 1);
        if (isWithoutInstructions) return;

        String notId = model.getUserId();
        UnreadCounter unreadCounter = new UnreadCounter();
        boolean hasUnread = unreadCounter.hasUnread(items, notId);
        int total = unreadCounter.getCount();
        this.view.showSuggestionState(hasUnread, total);
        this.view.showSuggestionBadge(hasUnread);
    }

    private void clearPassword() {
        boolean inPast = DateUtils.isInPast(model.getPasswordExpiration());
        if (inPast) {
            model.setPasswordExpiration("");
        }
    }

    @Override
    public ResponseWhatsup getWhatsup() {
        return whatsup;
    }

    @Override
    public void onResume() {
        model.resume();
    }

    /**
     * An area id of "-2" goes to the redirect screen. Otherwise the happy flag is true when the
     * destination has no category or a category of type 8; a category of type 3, for example,
     * gives false. An area without a type is replaced by the model's lookup, and nothing opens if
     * that lookup returns null.
     */
    @Override
    public void onAreaClicked(ShareContent shareContent) {
        CompanyArea companyArea = shareContent.getDestination().getCompanyArea();
        if (shareContent.getDestination().getCompanyArea().getId().equals(String.valueOf(-2))) {
            view.showCompanyAreaRedirect(shareContent);
        } else {
            boolean isTypeAreaHappy;
            if (shareContent.getDestination().getCategory() != null && shareContent.getDestination().getCategory().getType() != 8) {
                isTypeAreaHappy = false;
            } else {
                isTypeAreaHappy = true;
            }

            if (TextUtils.isEmpty(companyArea.getType())) {
                companyArea = model.findArea(companyArea.getId(), isTypeAreaHappy);
            }

            if (companyArea != null) {
                view.showCompanyArea(companyArea, isTypeAreaHappy, false, 0);
            }
        }
    }

    /**
     * Expects user data. With several areas, the generic home area becomes the tab unless the
     * filter is "-7". Otherwise the first area is used unless the filter equals its id. An empty
     * area list or a matching filter returns null.
     */
    @Override
    public GroupTab getHomeRedirection() {
        ResponseLogin userData = model.getUserData();
        GroupTab homeRedirect = null;

        if (userData.hasMultipleAreas()) {
            boolean showTab = !filter.equals(String.valueOf(-7));
            if (showTab) {
                CompanyArea companyArea = CommonUtils.createHomeArea(userData.getCompany().getHomeIcon());
                homeRedirect = new GroupTab(companyArea, userData);
            }
        } else {
            ArrayList<CompanyArea> areas = userData.getCompany().getAreas();
            if (!areas.isEmpty()) {
                CompanyArea companyArea = areas.get(0);
                boolean showTab = !filter.equals(companyArea.getId());
                if (showTab) {
                    homeRedirect = new GroupTab(companyArea, userData);
                }
            }
        }

        return homeRedirect;
    }

    /**
     * The first argument must parse as an integer, or parsing throws. Type 15 opens the profile.
     * Otherwise happy is true except for type 7, and type 9 sets votings and turns happy off. A
     * group type that fails to parse becomes 0, so ("9", id, "x") looks up id with happy false and
     * shows it with votings true and group type 0.
     */
    @Override
    public void onAreaAction(String areaType, String type, String typeGroup) {
        int type2 =
                Integer.parseInt(areaType);
        if (type2 == 15) {
            ResponseLogin user = model.getUserData();
            if (user != null) {
                view.showProfile(user);
            }
        } else {
            boolean isTypeGroupHappy = Integer.parseInt(areaType) != 7;
            boolean isTypeGroupVotings = Integer.parseInt(areaType) == 9;
            if (isTypeGroupVotings) {
                isTypeGroupHappy = false;
            }
            int groupType2;
            try {
                groupType2 = Integer.parseInt(typeGroup);
            } catch (Exception ignore) {
                groupType2 = 0;
            }

            CompanyArea companyArea2 = model.findArea(type, isTypeGroupHappy);
            if (companyArea2 != null) {
                view.showCompanyArea(companyArea2, isTypeGroupHappy, isTypeGroupVotings, groupType2);
            }
        }
    }

    /**
     * User data is read after loadLogin, so the steps below see the reloaded user; when none is
     * found, loadLogin has already shown the login screen.
     */
    @Override
    public void onAccountChanged() {
        view.hideContent();
        loadLogin();

        ResponseLogin user = model.getUserData();

        if (user == null) {
            return;
        }
        applyLanguage(user);
        showPasswordExpiration();
        String message = SessionStore.getText("ACCOUNT_CHANGED_MSG");
        message = CommonUtils.replacePlaceholderX(message, user.getFullName());
        view.showAccountChanged(message);
    }

    @Override
    public void onNotificationToken(int whatsup, String token) {
        model.setNotificationToken(token);
    }

    /**
     * Casts the view itself, not its activity, so the view object must be a TabScreen.
     */
    @Override
    public void openHome() {
        ((TabScreen) view).reload();
    }

    @Override
    public void setSelectedClient(Credentials action) {
        model.setSelectedClient(action);
    }

    @Override
    public void onClear() {
        model.clear();
    }

    /**
     * Nothing is saved until the model holds a client code; that code's client id is paired with
     * credentials built from the first two arguments.
     */
    @Override
    public void onClientCodeSubmitted(String formulary, String formularyId, String color) {
        ResponseClientCode clientCode = model.getClientCode();
        if (clientCode != null) {
            Credentials clientSelected = new Credentials(formulary, formularyId);
            saveClient(clientSelected, clientCode.getClientId());
        }
    }

    @Override
    public void onUserChanged(String formulary, String formularyId) {
        ResponseLogin newUser = model.findLogin(formulary, formularyId);
        if (newUser != null) {
            String oldUserMessage = SessionStore.getText("NOTIFICATION_CHANGE_USER_MSG");
            oldUserMessage = CommonUtils.replacePlaceholderX(oldUserMessage, newUser.getFullName());
            view.showNotificationChange(oldUserMessage, newUser);
        }
    }

    /**
     * loadSession runs in every case. The remaining steps need stored user data; without it, only
     * the model's loading is stopped. Entry limits are checked before the UI is built, and the
     * intent is routed after pending actions are handled.
     */
    @Override
    public void init() {
        loadSession();
        ResponseLogin user = model.getUserData();
        if (user == null) {
            model.stopLoading();
        } else {
            view.showLoading();
            checkLoginAttempts(hasIdentifier);

            view.showNavigation();
            resetViews();
            applyColors(user);
            view.showMenu();
            view.showUserData(user);

            view.showUserSettings(user);
            checkPending();
            handleIntent();
            view.showDecoration(user.getConfig().getDecoration());
            view.showFooter();
        }
    }

    @Override
    public void setWhatsup(ResponseWhatsup value) {
        whatsup = value;
    }

    /**
     * For LOGIN_FINISH: marks the model loaded unless notifications already arrived, requests the
     * whatsup if none has loaded, and consumes a pending action when the model's login is not
     * done. It then repeats the password notice and experiments sync and returns true. Every other
     * event, SUGGEST_REGISTER_CLOSED included, returns the second argument unchanged.
     */
    @Override
    public boolean onEvent(BusEvent eventType, boolean isFromNotification) {
        if (eventType == BusEvent.LOGIN_FINISH) {
            if (!notificationsLoaded) {
                model.setLoaded(true);
            }

            boolean instructionsVisible = whatsupLoaded;
            if (!instructionsVisible) {
                loadWhatsup(false);
            }
            boolean loginDone = model.isLoginDone();
            if (!loginDone) {
                model.consumePendingAction();
            }

            showPasswordExpiration();
            showExperiments(false);

            return true;
        } else if (eventType == BusEvent.SUGGEST_REGISTER_CLOSED) {
            loadWhatsup(false);
        }

        return isFromNotification;
    }

    @Override
    public void release() {
        model.release();
    }

    @Override
    public void saveClient(Credentials action, int value) {
        model.saveClient(action, value);
    }

    /**
     * Runs with the model loading. The view updates only after a merge, and only for a non-null
     * response that triggers no maintenance redirect, matches the stored user's id and has an ok
     * status. A null response or status 0 or -1 shows the login error, and other failures show
     * nothing. LOGIN_FINISH is dispatched on every path, even with no stored user.
     */
    @Override
    public void onLoginResult(ResponseLogin response, String value, String value1) {
        model.setLoading(true);
        ResponseLogin user = model.getUserData();
        if (user != null) {
            boolean needsMerge = !value.equals(value1);
            if (needsMerge) {
                user = model.mergeLogin(response, value);
            }

            if (response != null
                    && !((BaseActivity) view.getActivity()).handleMaintenanceRedirect(response.getConfig().getMode(),
                            response.getConfig().getModeMsg(),
                            response.getConfig().getMenuType())
                    && user.getId().equals(response.getId()) && response.isStatusOk()) {
                if (needsMerge) {
                    // Passed as showLoginSuccess's update flag, where loadLogin passes true.
                    boolean accountChanged = user.hasChangedFrom(response, filter);
                    ((BaseActivity) view.getActivity()).refreshModeBanners();
                    CommonUtils.applyThemeColors(user.getCompany().getColor(),
                            user.getCompany().getSecondColor(),
                            user.getCompany().getThirdColor());
                    view.showUserInfo(user);
                    view.showLoggedUser(user);
                    String initials = model.getToken();
                    view.showLoginSuccess(user, initials, accountChanged, false);

                    boolean hasChat = user.getCompany().hasChat();
                    if (hasChat) {
                        ChatController.getInstance(view.getActivity(), user.getSessionId(), user.getId());
                    }
                }
            } else if (response == null || response.getStatus() == 0 || response.getStatus() == -1) {
                view.showLoginError();
            }
        }
        EventBus.dispatch(BusEvent.LOGIN_FINISH, null);
    }

    @Override
    public void onResumeSession() {
        model.resumeSession();
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void stopLoading() {
        model.resetLoading();
    }

    @Override
    public void finishLoading() {
    }

    /**
     * Overwrites the filter even with an empty value, but forwards it to the model only when it is
     * non-empty.
     */
    @Override
    public void setRedirectUrl(String url) {
        this.filter = url;
        if (!TextUtils.isEmpty(filter)) {
            model.setRedirectUrl(url);
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return model.getUserData();
    }

    @Override
    public void setFilter(String value) {
        this.filter = value;
    }

    @Override
    public String getToken() {
        return model.getToken();
    }

    /**
     * The loaded flag is set before the null check. If the model already had a whatsup loaded,
     * this one is shown only during a login or for a cached copy; otherwise it is always shown.
     */
    @Override
    public void onWhatsupLoaded(ResponseWhatsup whatsup, boolean isCached) {
        whatsupLoaded = true;

        if (whatsup != null) {
            this.whatsup = whatsup;
            boolean whatsupShown = false;
            if (model.isWhatsupLoaded()) {
                if (loginFlag || isCached) {
                    whatsupShown = view.showWhatsup(whatsup);
                }
            } else {
                whatsupShown = view.showWhatsup(whatsup);
            }

            ResponseWorkingHoursStatus workingHoursStatus = whatsup.getWorkingHoursStatus();
            if (workingHoursStatus != null) {
                // An introduction of 1 records the suggestion as shown; if there is also no
                // interval and the model has a suggestion, the chat dialog opens.
                model.setSuggestionShown(workingHoursStatus.getIntroduction() == 1);
                model.setWorkingHours(workingHoursStatus.getWorkingHoursConfig());

                boolean hasSuggestion = model.hasSuggestion();
                if (workingHoursStatus.getInterval() == null && workingHoursStatus.getIntroduction() == 1 && hasSuggestion) {
                    view.showChatDialog();
                }
                ((NavigationMenuHost) view).updateWorkingHours(whatsup.getWorkingHoursStatus());

                // The status is shown only when the whatsup dialog was not; the view must be a
                // NavigationMenuHost for these casts.
                if (!whatsupShown) {
                    ((NavigationMenuHost) view).showWorkingHoursStatus(whatsup.getWorkingHoursStatus());
                }
            }
        }
    }

    /**
     * Sets the flag even for a null payload, after which LOGIN_FINISH no longer marks the model
     * loaded.
     */
    @Override
    public void onNotificationsLoaded(ResponseNotifications notifications, boolean isStored, String hasBalance) {
        notificationsLoaded = true;
        if (notifications != null) {
            BackPressTracker.refresh();
            int total = notifications.getTotalUnreadChatMessages();
            view.showNotificationCount(total);
        }
    }

    @Override
    public void onLogout() {
        model.resetSession();
    }

    @Override
    public void resetLoginFlag() {
        loginFlag = false;
    }

    /**
     * A null bundle keeps the earlier login flag and identifier, and a null URI keeps the earlier
     * deep link, but the action is always replaced, null included.
     */
    @Override
    public void restoreState(Bundle savedInstanceState, Uri deepLinkUri, String intentAction) {
        if (savedInstanceState != null) {
            loginFlag = savedInstanceState.getBoolean("login", false);
            String identifier = savedInstanceState.getString("identifier", "");
            hasIdentifier = !TextUtils.isEmpty(identifier);
        }

        if (deepLinkUri != null) {
            uriString = deepLinkUri.toString();
        }

        action = intentAction;
    }

    @Override
    public String getFilter() {
        return filter;
    }

    @Override
    public void clearWhatsupFlag() {
        whatsupLoaded = false;
    }

    @Override
    public void updateClient(Credentials action, int value) {
        model.updateClient(action, value);
    }

    @Override
    public void onSessionRestored() {
        view.showOnboarding();
    }

    @Override
    public void checkNotifications() {
        ResponseNotifications notifications = model.getNotifications();
        if (notifications != null) {
            showNotificationBadge(notifications.getUnread());
        }
    }

    @Override
    public void setLoginDone() {
        model.setLoaded(false);
    }

    /**
     * A whatsup that has already loaded is shown again from memory; otherwise one is requested
     * with forceApi set.
     */
    @Override
    public void onAuthFailed() {
        if (whatsupLoaded) {
            if (whatsup != null) {
                view.showWhatsup(whatsup);
            }
        } else {
            loadWhatsup(true);
        }
    }

    /**
     * Acts only when the login flag is false, so the model always receives false here.
     */
    @Override
    public void checkLogin() {
        final boolean isLogin = loginFlag;
        if (!isLogin) {
            model.setLoginFlag(isLogin);
            view.refreshMenu2();
            model.setLoaded(true);
        }
    }

    /**
     * The response must be non-null. The message starts with the expired-session or
     * deleted-account text and a blank line for those two reasons, then the ACCOUNT_CHANGED_MSG
     * text with the new user's name.
     */
    @Override
    public void onAccountSwitched(ResponseLogin response, LogoutType reason) {
        model.setUserId(response.getId());
        loadLogin();
        view.hideContent();
        view.refreshMenu2();
        applyLanguage(response);
        model.setLoginFlag(loginFlag);
        loadWhatsup(false);
        ChatController.release();
        StringBuilder builder = new StringBuilder();
        if (reason == LogoutType.ERROR_AUTHORIZATION) {
            builder.append(SessionStore.getText("EXPIRED_SESSION"));
            builder.append("\n");
            builder.append("\n");
        } else if (reason == LogoutType.DELETE_ACCOUNT) {
            builder.append(SessionStore.getText("ACCOUNT_SUCCESSFULLY_DELETED"));
            builder.append("\n");
            builder.append("\n");
        }

        String message = SessionStore.getText("ACCOUNT_CHANGED_MSG");
        message = CommonUtils.replacePlaceholderX(message, response.getFullName());
        builder.append(message);

        view.showMessage(SessionStore.getText("ACCOUNT_CHANGED"), builder.toString());
    }

    @Override
    public void saveToken() {
        ResponseLogin login = model.getUserData();
        if (login != null) {
            String passwordExpiration = login.getPasswordExpiration();
            model.setPasswordExpiration(passwordExpiration);
        }
    }

    /**
     * A shorter form of onAccountSwitched that skips content hiding, language, whatsup and chat
     * steps.
     */
    @Override
    public void onLoginChanged(ResponseLogin response) {
        model.setUserId(response.getId());
        loadLogin();
        model.setLoginFlag(loginFlag);
        String accountChangedText = SessionStore.getText("ACCOUNT_CHANGED_MSG");
        accountChangedText = CommonUtils.replacePlaceholderX(accountChangedText, response.getFullName());
        view.showAccountChangedMessage(accountChangedText);
    }

    @Override
    public void showCompanyArea(CompanyArea companyArea, boolean typeArea, boolean typeGroup, int groupType2) {
        CompanyArea companyArea1 = companyArea;
        boolean isTypeAreaHappy = typeArea;
        boolean isTypeGrupoUnified = typeGroup;
        int groupType = groupType2;

        view.showCompanyArea(companyArea1, isTypeAreaHappy, isTypeGrupoUnified, groupType);
    }

    /**
     * The server's experiments (the flags that the screens read) are synced first, then metrics
     * are sent only for a stored login whose visualizations check passes. The blocking coroutine
     * calls run in a TaskRunner task.
     */
    @Override
    public void showExperiments(boolean isFromApp) {
        new TaskRunner().run(() -> {
            CoroutineRunner.runBlocking(continuation -> KoinJavaComponent.<SyncServerExperiments>get(SyncServerExperiments.class)
                    .invoke((Continuation) continuation));
            // The cached experiments are dropped and fetched again so that the check below reads
            // them after the sync call has returned.
            ServerExperiments.resetInstance(view.getContext());
            ServerExperiments experiments = ServerExperiments.getInstace(view.getContext());
            ResponseLogin login = ResponseLogin.getInstance(view.getContext());

            if (login != null) {
                boolean canSend = experiments.getVisualizations(login.getId());
                if (canSend) {
                    CoroutineRunner.runBlocking(continuation ->
                            KoinJavaComponent.<SendIxbeNo>get(SendIxbeNo.class)
                                    .invoke(isFromApp, (Continuation) continuation));
                }
            }
        });
    }
}
