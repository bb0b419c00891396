/*
 * Builds the navigation menu entries for a logged-in user from the login's configuration. It keeps
 * the profile, working-hours and alerts rows so later calls can restyle them, and addMenuItems
 * must run first because the update methods skip their row work while those references are null.
 * Account switching and adding go through dialogs and LoginActivity, with results passed back to
 * the host. refreshClientApi reads cached client data and stored credentials to pick a login
 * handler. Menu clicks hand their TabAction tags to the TabScreen, and the host supplies the
 * activity used for resources, dialogs and launches.
 */
package app.navigation.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.base.BaseActivity;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.dialogs.DialogHelper;
import app.res.attrs.DrawableLoader;
import app.session.LogoutType;
import app.session.StatusListener;
import app.tabs2.ExternalContentTab;
import app.tabs2.MenuTab;
import app.tabs2.NoOpTab;
import app.tabs2.NotificationsTab;
import app.tabs2.ProfileTab;
import app.tabs2.ScheduleRegistryTab;
import app.tabs2.TabAction;
import app.tabs2.TabScreen;
import app.workhours.WorkingHoursController;
import app.workhours.WorkingHoursListener;

import credentials.Credentials;

import badge.StatusBadgeManager;

import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Config;
import com.valtevel.brasarex.beans.ExternalContent;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.ui.login.login.LoginActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import loginhandler.DefaultLoginHandler;
import loginhandler.DirectLoginHandler;
import loginhandler.ErrorLoginHandler;
import loginhandler.LoginHandler;

import navmenu.NavMenuBuilder;

import org.koin.java.KoinJavaComponent;

import preferences.AppPreferences;

public abstract class NavigationMenuBase {

    /**
     * Set only by updateAlertsBadge, which does its work only when alertsView is non-null; so when
     * animateAlerts sees true, alertsView had been set.
     */
    private boolean alertAnimating = false;

    protected NavigationMenuHost host;
    protected ResponseLogin login;
    /**
     * Receives the TabAction of a clicked item, after its back stack has been cleared.
     */
    protected TabScreen menuBuilder;

    protected View workingHoursView;
    protected View alertsView;

    /**
     * Loaded once from the host activity and set to repeat indefinitely; it keeps running until
     * stopAnimation cancels it.
     */
    private final Animation pendulumAnimation;
    protected View profileView;

    public NavigationMenuBase(NavigationMenuHost host, ResponseLogin login, TabScreen tabScreen) {
        this.host = host;
        this.login = login;
        this.menuBuilder = tabScreen;
        this.pendulumAnimation = AnimationUtils.loadAnimation(host.getActivity(), R.anim.pendulum);
        this.pendulumAnimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Adds a divider only on the first call of a build. With profile and working hours both
     * enabled, the first call adds a divider and returns true; the second call receives true and
     * adds nothing.
     */
    protected boolean ensureSeparator(NavMenuBuilder builder, boolean separator) {
        if (!separator) {
            builder.addDivider();
            return true;
        }

        return separator;
    }

    public void stopAnimation() {
        if (pendulumAnimation != null) {
            pendulumAnimation.cancel();
        }
    }

    private void onWorkingHoursClick(View v) {
        host.openRegisterSchedule();
    }

    public void updateWorkingHoursView(ResponseWorkingHoursStatus whStatus) {
        if (workingHoursView != null) {
            ImageView workingHoursIcon = workingHoursView.findViewById(R.id.complementary_icon);
            TextViewCF workingHoursTitle = workingHoursView.findViewById(R.id.subtitle);
            TextView text_count_notification = workingHoursView.findViewById(R.id.count_notification);
            Drawable workingHoursDrawable;
            String textTitle;
            // The counter is hidden on every call; this row uses only the icon and the subtitle.
            text_count_notification.setVisibility(View.GONE);

            // A null status leaves the icon and subtitle as they were.
            if (whStatus != null) {
                // The row is shown when the user is not blocked or the config type is 1; otherwise
                // the icon and subtitle are hidden.
                if (whStatus.isUserNotBlocked() || whStatus.getWorkingHoursConfig().getType() == 1) {
                    workingHoursIcon.setVisibility(whStatus.getWorkingHoursConfig().isRegisterButtonHidden() ? View.GONE : View.VISIBLE);
                    workingHoursIcon.setOnClickListener(this::onWorkingHoursClick);

                    // An interval with no out date counts as open: the out icon is shown. Unless
                    // the current status is hidden, the subtitle reads the elapsed time, a space,
                    // then the SINCE text with its placeholder replaced by the in time as H:mm,
                    // for example 9:05.
                    if (whStatus.getInterval() != null && TextUtils.isEmpty(whStatus.getInterval().getDateOut())) {
                        textTitle = "";
                        workingHoursDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(host.getActivity(), R.drawable.menu_whours_out);
                        if (!whStatus.getWorkingHoursConfig().isHideCurrentStatus()) {
                            textTitle = CommonUtils.formatDuration(whStatus.getInterval().getElapsedSecondsFromInitDate(Calendar.getInstance().getTime())) + " " + CommonUtils.replacePlaceholderX(SessionStore.getText("SINCE"), DateUtils.reformatDate(whStatus.getInterval().getDateIn(), "H:mm"));
                        }
                    } else {
                        // No interval, or a closed one, shows the in icon with an empty subtitle,
                        // which the check below then hides.
                        workingHoursDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(host.getActivity(), R.drawable.menu_whours_in);
                        textTitle = "";
                    }
                    workingHoursIcon.setImageDrawable(workingHoursDrawable);
                    if (TextUtils.isEmpty(textTitle)) {
                        workingHoursTitle.setVisibility(View.GONE);
                    } else {
                        workingHoursTitle.setText(textTitle);
                        workingHoursTitle.setTextColor(androidx.core.content.ContextCompat.getColor(workingHoursTitle.getContext(), R.color.white_100));
                        workingHoursTitle.setVisibility(View.VISIBLE);
                    }

                    // Runs after the subtitle's text and visibility are set, so the badge manager
                    // receives the view in its final state.
                    StatusBadgeManager.getInstance().showStatus(host, workingHoursTitle, whStatus);
                } else {
                    workingHoursIcon.setVisibility(View.GONE);
                    workingHoursTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onMenuItemClick(View view) {
        // The back stack is cleared before the action is set; a tag that is not a TabAction only
        // gets the background change.
        menuBuilder.clearBackStack();
        int backgroundColor = CommonUtils.textColor;
        view.setBackgroundColor(backgroundColor);
        Object tag = view.getTag();
        if (tag instanceof TabAction) {
            TabAction tabAction = (TabAction) tag;
            menuBuilder.setAction(tabAction);
        }
    }

    public View.OnClickListener getItemClickListener() {
        return this::onMenuItemClick;
    }

    public void setLogin(ResponseLogin login) {
        this.login = login;
    }

    public void updateAccountIcon() {
        DbHelper helper = DbHelper.getInstance(host.getActivity());
        // With no cached session key the icon is left unchanged; otherwise the group stored under
        // that key supplies the known logins.
        String sesKey = helper.getValue(CacheKeys.appVersionKey());
        if (sesKey != null) {
            ArrayList logins = helper.openGroup(sesKey);
            if (profileView != null) {
                ImageView addUser = profileView.findViewById(R.id.add_user);

                // Login state 1 hides the add-user button, but it still gets an icon and a
                // listener below.
                if (login.getState() == 1) {
                    addUser.setVisibility(View.GONE);
                } else {
                    addUser.setVisibility(View.VISIBLE);
                }
                addUser.setColorFilter(androidx.core.content.ContextCompat.getColor(addUser.getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                // More than one stored login shows the change-user icon, which opens a picker over
                // those logins. One login or none shows the add-user icon with a confirm dialog.
                // The listeners keep the list read during this call.
                if (logins.size() > 1) {
                    addUser.setImageDrawable(DrawableLoader.load(host.getActivity().getResources(), R.drawable.menucell_icon_change_user, null));
                    addUser.setOnClickListener((v) -> showUserPicker(logins, v));
                } else {
                    addUser.setImageDrawable(DrawableLoader.load(host.getActivity().getResources(), R.drawable.menucell_icon_add_user, null));
                    addUser.setOnClickListener((v) -> showAddAccountDialog(v));
                }
            }
        }
    }

    private void showUserPicker(ArrayList logins, View v) {
        // The picker gets the current login id, and its result goes to onLoginResult.
        DialogHelper.showAccountPicker((BaseActivity) host.getActivity(), logins, login.getId(), (result, dialogInterface) -> onLoginResult(result, dialogInterface));
    }

    private void onLoginResult(Object result, AlertDialog dialogInterface) {
        // A null result starts the add-account login; otherwise the chosen login replaces the
        // session with LogoutType.NORMAL.
        if (result == null) {
            startAddAccountLogin();
        } else {
            ResponseLogin resLogin = (ResponseLogin) result;
            host.switchSession(resLogin, LogoutType.NORMAL);
        }
    }

    private void showAddAccountDialog(View v) {
        // The listener given to the dialog runs onAddAccountCancel, which starts the add-account
        // login.
        DialogHelper.showConfirmWithCancel((BaseActivity) host.getActivity(), SessionStore.getText("ADD_ACCOUNT"), SessionStore.getText("ADD_ACCOUNT_MSG"), SessionStore.getText("ACCEPT"), SessionStore.getText("CANCEL"), (dialog, which) -> onAddAccountCancel(dialog, which));
    }

    private void onAddAccountCancel(DialogInterface d, int which) {
        startAddAccountLogin();
    }

    private void startAddAccountLogin() {
        Intent intent = new Intent(host.getActivity(), LoginActivity.class);
        // LoginActivity gets add_session set to true; its result comes back through
        // onAccountAdded.
        intent.putExtra("add_session", true);
        ((BaseActivity) host.getActivity()).launchForResult(intent, (r) -> onAccountAdded((androidx.activity.result.ActivityResult) r));
    }

    private void onAccountAdded(androidx.activity.result.ActivityResult result) {
        // The result code reaches the host only when its activity implements StatusListener;
        // otherwise it is dropped.
        if (host.getActivity() instanceof StatusListener) {
            ((StatusListener) host.getActivity()).onResultCode(result.getResultCode());
        }
    }

    public String getSessionKey() {
        // Returns null here, and refreshClientApi passes the value to the login handler;
        // subclasses can override this to supply a key.
        return null;
    }

    public void showWorkingHours(ResponseWorkingHoursStatus whStatus, WorkingHoursListener listener) {
        // Without a status, no controller is created and no popup can appear.
        if (whStatus != null) {
            WorkingHoursController controller = new WorkingHoursController(host.getActivity(), login, whStatus, listener);
            controller.checkAndShowPopup();
        }
    }

    public void refreshClientApi() {
        DbHelper helper = DbHelper.getInstance(host.getActivity());
        // The cached client-code JSON is keyed by the login id.
        String clientDataStr = helper.getValue(CacheKeys.clientCodeKey(login.getId()));
        ResponseClientCode clientData = null;
        try {
            clientData = JsonResponseParser.parseClientCode(clientDataStr);
            // For login types 5 and 2, the client API value is saved through the ConfigJavaHelper
            // resolved from Koin.
            if (clientData != null && (clientData.getTypeLogin() == 5 || clientData.getTypeLogin() == 2)) {
                String backendUrl = clientData.getClientApi();
                ConfigJavaHelper configJavaHelper = KoinJavaComponent.<ConfigJavaHelper>get(ConfigJavaHelper.class);
                configJavaHelper.saveClientApi(backendUrl);
            }
        } catch (HappyException e) {
        }

        String userPref = helper.getValue(CacheKeys.rememberKey(login.getId()));
        boolean userRemember = CommonUtils.parseBool(userPref);
        // The stored mail and password keys append the login id, so login 42 reads user_mail42 and
        // user_pass42.
        String userMail = AppPreferences.getString("user_mail" + login.getId());
        String userPass = AppPreferences.getString("user_pass" + login.getId());

        Credentials credentials = new Credentials(userMail, userPass);
        LoginHandler handler;

        // A public user who is logged out goes to DirectLoginHandler. Otherwise ErrorLoginHandler
        // picks a handler by login type, and DefaultLoginHandler is used when it returns none or
        // when clientData is null.
        if (clientData != null && clientData.getPublicUser() == 1 && login.isLoggedOut()) {
            handler = new DirectLoginHandler();
        } else {
            handler = clientData == null ? null : new ErrorLoginHandler().forType(clientData.getTypeLogin());
            if (handler == null) {
                handler = new DefaultLoginHandler();
            }
        }

        handler.handle(host, clientData, login, userRemember, credentials, getSessionKey());
    }

    public void animateAlerts() {
        // Starts only when the last updateAlertsBadge call saw unseen notifications.
        if (alertAnimating) {
            ImageView icon = alertsView.findViewById(R.id.icon);
            icon.startAnimation(pendulumAnimation);
        }
    }

    public void updateAlertsBadge(boolean hasUnseenNotifications, int unreadAlerts) {
        if (alertsView != null) {
            TextView text_count_notification = alertsView.findViewById(R.id.count_notification);
            ImageView alertsIcon = alertsView.findViewById(R.id.icon);
            Drawable alertsDrawable;

            if (hasUnseenNotifications) {
                // Whenever hasUnseenNotifications is true, the count is shown as given, including
                // zero.
                text_count_notification.setText(String.valueOf(unreadAlerts));
                text_count_notification.setVisibility(View.VISIBLE);
                alertsDrawable = host.getActivity().getResources().getDrawable(R.drawable.wow_icon_alerts_unread);
                alertAnimating = true;
            } else {
                text_count_notification.setVisibility(View.GONE);
                alertsDrawable = host.getActivity().getResources().getDrawable(R.drawable.wow_icon_alerts_read);
                alertAnimating = false;
            }

            alertsIcon.setImageDrawable(alertsDrawable);
            // Each drawable is tinted white after being set.
            alertsIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(alertsIcon.getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void clearStatusCache() {
        StatusBadgeManager.getInstance().hide();
    }

    public View getProfileView() {
        return profileView;
    }

    public void addMenuItems(NavMenuBuilder builder) {
        Config config = login.getConfig();
        // Without a config no items are added, not even the exit entry.
        if (config == null) {
            return;
        }

        boolean separator = false;

        if (config.isProfileActiveTabInMenu()) {
            separator = ensureSeparator(builder, separator);
            this.profileView = builder.createUserItem(login.getImage(), SessionStore.getText("MY_PROFILE"), new ProfileTab(login));
            updateAccountIcon();
        }

        if (config.isWorkingHoursEnabled()) {
            separator = ensureSeparator(builder, separator);
            this.workingHoursView = builder.createItem(R.drawable.menu_icon_wh, SessionStore.getText("SCHEDULE_REGISTRY"), new ScheduleRegistryTab());
        }

        if (login.hasExternalContent()) {
            separator = ensureSeparator(builder, separator);
            // Sorts the company's list in place, highest priority first: priorities 1, 5, 3 become
            // 5, 3, 1.
            Collections.sort(login.getCompany().getExternalContent(), (external1, external2) -> Integer.valueOf(external2.getPriority()).compareTo(Integer.valueOf(external1.getPriority())));
            for (ExternalContent externalContent : login.getCompany().getExternalContent()) {
                // Only entries with scroll 0 get a menu row, so the scroll value passed here is 0
                // in each case.
                if (externalContent.getScroll() == 0) {
                    builder.addExternalItem(externalContent.getIcon(), externalContent.getName(), new ExternalContentTab(externalContent), externalContent.getScroll());
                }
            }
        }
        // Alerts appear only for login state 0; otherwise alertsView is not assigned here.
        if (config.isAlertsEnabled() && login.getState() == 0) {
            separator = ensureSeparator(builder, separator);
            alertsView = builder.createItem(R.drawable.wow_icon_alerts_read, SessionStore.getText("NOTIFICATIONS"), new NotificationsTab(login));
        }

        // Added unconditionally, even when ensureSeparator already added a divider, so exit is set
        // apart from the items above it.
        builder.addDivider();
        builder.createItem(R.drawable.tab_icon_logout, SessionStore.getText("EXIT"), new MenuTab());

        if (login.isLastLoginMenuShown()) {
            // Two-line label: the LAST_LOGIN_TEXT text, a newline, then the last login date
            // reformatted as dd MMM HH:mm.
            builder.addSectionTitle(String.format("%s\n%s", SessionStore.getText("LAST_LOGIN_TEXT"), DateUtils.reformatDate(login.getLastLoginDate(), "dd MMM HH:mm")), new NoOpTab());
        }
    }

    public void addExtraItems(NavMenuBuilder builder) {
        // Extension point
    }
}
