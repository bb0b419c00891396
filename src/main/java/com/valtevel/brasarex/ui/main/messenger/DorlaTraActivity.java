/*
 * Main messenger screen, tying DorlaTraPresenter to the tab bar, header, options menu and share
 * handling. onCreate passes the launch intent's extras, data and action to the presenter, installs
 * the toolbar, builds the share IntentHandler and the UserPresenter, and then calls
 * presenter.onStart. Tab switches go through setAction, which resets the presenter token,
 * highlights the tab and performs the tab's action. Shared content moves from openShareScreen to
 * the share screen and back through onShareResult, which opens the wall. Which options menu items
 * show depends on currentFragment and on the presenter's hasTab and isMenuTypeTwo answers.
 */
package com.valtevel.brasarex.ui.main.messenger;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.workhours.WorkingHoursListener;

import com.google.android.gms.common.ConnectionResult;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.UniversalLink;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.ui.login.login.LoginActivity;
import com.valtevel.brasarex.ui.notifications.NotificationsActivity;
import com.valtevel.brasarex.ui.profile.ProfileActivity;
import com.valtevel.brasarex.ui.share.ShareActivity;
import com.valtevel.brasarex.ui.wall.wall.WallActivity;
import com.valtevel.brasarex.ui.working_hours.wh_settings.WorkingHoursSettingsActivity;
import com.valtevel.brasarex.utils.AppLifecycleListener;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import base.AppStateListener;

import bindings.ActivityMainMessengerBinding;

import app.dialogs.DialogHelper;

import app.events.EventListener;
import app.events.BusEvent;

import app.feed.presenter.CompanyAreaFragment;

import app.dorlatra.MainActivityView;
import app.dorlatra.DorlaTraPresenter;

import app.navigation.menu.NavigationMenuHost;

import app.session.LogoutType;

import app.tabs2.ConversationsTab;
import app.tabs2.ProfileTab;
import app.tabs2.TabAction;
import app.tabs2.TabScreen;

import app.ui.tabs.TabBarManager;

import tabsconfig.ParcelableTabsConfig;

import app.whatsup.WhatsupChecker;
import app.whatsup.WhatsupHost;

import androidx.activity.result.ActivityResult;

import header.HeaderBar;

import intents.IntentHandler;
import intents.IntentHandlerListener;

import app.oidc.OpenIdConfig;

import credentials.Credentials;

import user.UserPresenter;

import com.google.android.gms.common.GoogleApiAvailability;

import share.ShareContent;

import preferences.AppPreferences;

public class DorlaTraActivity extends BaseActivity implements MainActivityView, TabScreen, NavigationMenuHost, AppStateListener, IntentHandlerListener, EventListener, WhatsupHost {


    private ActivityMainMessengerBinding binding;

    /**
     * Null until setupMenu builds it from a login config that has tabs.
     */
    private TabBarManager tabsController;

    /**
     * May be null; onPrepareOptionsMenu treats null like any fragment that is not a
     * CompanyAreaFragment and hides all three items.
     */
    private Fragment currentFragment;

    private DorlaTraPresenter presenter;
    private UserPresenter userPresenter;
    /**
     * Created lazily by getTabItem; onShareResult and handleActivityResult dereference it
     * directly, so getTabItem must already have been called by then.
     */
    private HeaderBar toolbarHelper;


    private IntentHandler shareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainMessengerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new DorlaTraPresenter(this);
        if (getIntent() != null) {
            // getExtras and getData may each be null here and are passed on as they are.
            presenter.onIntentReceived(getIntent().getExtras(), getIntent().getData(), getIntent().getAction());
        }
        setSupportActionBar(binding.toolbar);

        setupToolbar();

        shareHandler = new IntentHandler(this, this, false);
        userPresenter = new UserPresenter(this, presenter.getUserData(), this);
        // This comes after shareHandler and userPresenter are assigned, and showDefaultScreen and
        // loadMainMenu dereference those fields, so no presenter callback may reach them before
        // this point.
        presenter.onStart();
    }

    private void openWallWithShare(Bundle extras) {
        // A missing key yields null, which is forwarded; a stored value of another type makes the
        // cast throw ClassCastException.
        ShareContent shareContent = (ShareContent) extras.getSerializable("share_content");
        Intent i = new Intent(this, WallActivity.class);
        i.putExtra("share_content", shareContent);
        startActivity(i);
    }

    private void onShareResult(ActivityResult result) {
        // The title goes back to the conversations area name whatever result code came back.
        toolbarHelper.setTitle(CommonUtils.createConversationsArea().getName());
        // 1001: the share screen returned content to show on the wall
        if (result.getResultCode() == 1001) {
            // The flag is saved before the data checks, so it is set even when no extras come
            // back.
            AppPreferences.saveBoolean("intent_consumed", true);
            Intent data = result.getData();
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    openWallWithShare(bundle);
                }
            }
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The title text is looked up by key in SessionStore.
            ab.setTitle(SessionStore.getText("CONVERSATIONS"));
        }
    }

    @Override
    public void setAction(TabAction tabAction) {
        CompanyArea area = tabAction.getCompanyArea();
        // The token is cleared first, so a tab with no company area leaves it empty, and
        // getSubtitle then returns that empty token; a tab with an area sets it from the area id
        // instead.
        presenter.setToken("");
        if (area != null) {
            presenter.onTokenReceived(area.getId());
        }
        // The tab bar only exists after setupMenu found tabs. Earlier actions still run but no
        // tab is highlighted.
        if (tabsController != null) {
            tabsController.setCurrentTab(tabAction);
        }
        // The action runs only after the token and the highlight are updated.
        tabAction.perform(this, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public HeaderBar getTabItem() {
        if (toolbarHelper == null) {
            // getContext returns this activity, so the header is bound to the activity and not to
            // the application.
            toolbarHelper = new HeaderBar(getContext());
        }
        return toolbarHelper;
    }

    public void handleActivityResult(int requestCode, Intent data) {
        toolbarHelper.setTitle(CommonUtils.createConversationsArea().getName());
        // Only request code 149 with a data intent is handled; a null or empty post_condition
        // shows nothing.
        if (requestCode == 149 && data != null) {
            String postCondition = data.getStringExtra("post_condition");
            if (!TextUtils.isEmpty(postCondition)) {
                DialogHelper.showMessage(this, SessionStore.getText("WARNING"), postCondition);
            }
        }

    }

    private void onCleanDataConfirmed(DialogInterface dialog, int which) {
        presenter.onPause();
    }

    @Override
    public HeaderBar.SubtitleListener getSubtitleListener() {
        return null;
    }

    @Override
    public void onForeground() {
        presenter.onResumeLoad();
    }

    @Override
    public void updateWhatsup(ResponseWhatsup data) {
        presenter.setWhatsup(data);
    }

    public ParcelableTabsConfig getTabsConfig() {
        return null;
    }

    @Override
    public ActionBar getAppActionBar() {
        return getSupportActionBar();
    }

    @Override
    public void setTitle2(String title) {
    }

    public void showLoadingWithMessage(String message) {
        // The message is set before the dialog is shown, so the dialog opens with that text.
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void showFragment(Fragment result) {
        currentFragment = result;
        // The fragment is always remembered, because onPrepareOptionsMenu uses it. It is only
        // placed into contentMain once initSections has set resumed. A later showFragment
        // call is needed to display it.
        if (result != null && resumed) {
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            fragmentManager.replace(R.id.contentMain, result);
            fragmentManager.commit();
        }
    }

    @Override
    public void refreshTabs() {
        invalidateOptionsMenu();
    }

    @Override
    public void refreshMenu() {

    }

    @Override
    public void setupMenu(ResponseLogin responseLogin) {
        // Restricted access takes priority: the profile tab is shown and no tab bar is built,
        // whatever the config holds. A config with an empty tab list falls through to the last
        // branch.
        if (responseLogin != null && responseLogin.isAccessRestricted()){
            setAction(new ProfileTab(responseLogin));
        } else if (responseLogin != null && responseLogin.getConfig() != null && !responseLogin.getConfig().getListTabs().isEmpty()) {
            RelativeLayout relativeLayout = binding.getRoot();
            relativeLayout.getParent();
            if (responseLogin.getConfig() != null) {
                // The tab bar is built on the root layout with the conversations area as the
                // starting area.
                tabsController = new TabBarManager(this, relativeLayout, responseLogin.getConfig(), CommonUtils.createConversationsArea(), true);
                // Because tabsController is assigned first, setAction can highlight the
                // conversations tab.
                setAction(new ConversationsTab(CommonUtils.createConversationsArea(), responseLogin));
            }
        } else {
            // responseLogin may be null here and is passed to the tab unchanged;
            // invalidateOptionsMenu makes onPrepareOptionsMenu run again.
            setAction(new ConversationsTab(CommonUtils.createConversationsArea(), responseLogin));
            invalidateOptionsMenu();
        }
    }

    @Override
    public void showLoggedOut() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP and NEW_TASK together with finish keep this screen from staying under the
        // login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginRequired(Credentials credentials, int type) {
        presenter.onCredentialsLogin(credentials, type);
    }

    @Override
    public void onCredentialsSaved(Credentials credentials, int type) {

    }

    @Override
    public View.OnClickListener getClickListener(CompanyArea companyArea) {
        return null;
    }

    @Override
    public void errorService(HappyException exception) {
        handleError(exception);
    }

    @Override
    public boolean isIconEnabled() {
        return false;
    }

    @Override
    public void setupNavigation() {
        setStatusBarColor(CommonUtils.outlineColor);
    }

    @Override
    public void reload() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the listener added in initSections.
        AppLifecycleListener.removeListener(this);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void onBackground() {
        // Moving to the background closes any loading dialog.
        hideProgress();
    }

    @Override
    public void showLegalTerms(String userName, String idUser) {

    }

    @Override
    public void showDefaultScreen() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only a launch intent that carried extras is passed to the share handler.
            shareHandler.handleExtras(bundle);
        }

    }

    @Override
    public void openShareScreen(String action) {
        // The share screen opens only when the launch intent has extras. All of them are copied,
        // and the outcome comes back through launchForResult to onShareResult.
        if (getIntent().getExtras() != null) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.setAction(action);
            intent.putExtra("share_type", getIntent().getExtras().getString("share_type"));
            intent.putExtras(getIntent().getExtras());
            launchForResult(intent, result -> onShareResult((ActivityResult) result));
        }
    }

    @Override
    public void loadMainMenu() {
        // The skip flag is cleared before user data is reloaded.
        presenter.clearSkipFlag();
        userPresenter.reloadData();
    }

    @Override
    public void submitForm(String idReceptor, String isChat, String message) {

    }

    @Override
    public void startOpenIdLogin(OpenIdConfig config) {
    }

    public void reloadUser() {
        userPresenter.refresh();
    }

    @Override
    public void openRegisterSchedule() {

    }

    @Override
    public void showWhatsup(ResponseWhatsup whatsup) {
        WhatsupChecker whatsupChecker = new WhatsupChecker(this);
        // This activity serves as WhatsupHost, and its updateWhatsup forwards data to
        // presenter.setWhatsup.
        whatsupChecker.check(whatsup, this);
    }

    @Override
    public void switchSession(ResponseLogin data, LogoutType logoutType) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void startActivity2(Class clazz, Bundle bundle) {

    }

    @Override
    public void initSections() {
        // Registration routes app foreground and background changes to onForeground and
        // onBackground. Setting resumed lets showFragment commit fragments from this point on.
        AppLifecycleListener.register(this, this);
        resumed = true;
    }

    @Override
    public void clearBackStack() {

    }

    @Override
    public void showLimitWarning() {
        // The message gets the app name put into its placeholder, and onCleanDataConfirmed is
        // passed as the dialog's listener.
        DialogHelper.showConfirmWithCancel(
                this,
                SessionStore.getText("WARNING"),
                CommonUtils.replacePlaceholderX(SessionStore.getText("MSG_CLEAN_DATA"), getResources().getString(R.string.app_name)),
                SessionStore.getText("CLEAN_CACHE"),
                SessionStore.getText("CONTINUE"),
                this::onCleanDataConfirmed
        );
    }

    public void clearNotifications() {
        ((NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override
    public void openUri(String url) {
        String baseUrl = "https://portal.example";
        // The given url is resolved against a fixed base before redirection.
        UniversalLink universalLink = new UniversalLink(baseUrl, url);
        universalLink.redirection(this);
    }

    public void refreshTab() {

    }

    @Override
    public void openMenu() {
        presenter.onStop();
    }

    @Override
    public boolean isFcmSyncNeeded() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // When Play Services is missing the method returns false. An error the user cannot resolve
        // also logs and finishes the screen, while a resolvable one keeps the screen open.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!googleApiAvailability.isUserResolvableError(resultCode)) {
                Logger.info("MainActivity", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated with all items; onPrepareOptionsMenu then decides which ones are
        // visible.
        getMenuInflater().inflate(R.menu.menu_scheduler, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each of the three items opens its own screen and consumes the click; other ids go to the
        // superclass.
        if (item.getItemId() == R.id.menu_alerts) {
            if (getActivity() != null)
                getActivity().startActivity(new Intent(getActivity(), NotificationsActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_profile) {
            if (getActivity() != null)
                getActivity().startActivity(new Intent(getActivity(), ProfileActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_settings) {
            if (getActivity() != null)
                getActivity().startActivity(new Intent(getActivity(), WorkingHoursSettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem alertsItem = menu.findItem(R.id.menu_alerts);
        MenuItem profileItem = menu.findItem(R.id.menu_profile);
        MenuItem settings = menu.findItem(R.id.menu_settings);

        // Items show only over a CompanyAreaFragment, tinted with the accent color. Alerts is
        // hidden when presenter.hasTab(3) is true, profile when hasTab(2) is true, and settings
        // shows only when isMenuTypeTwo is true.
        if (currentFragment instanceof CompanyAreaFragment) {
            // Visibility is changed only when the item has an icon; an item without one keeps its
            // earlier visibility.
            if (alertsItem != null && alertsItem.getIcon() != null) {
                alertsItem.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                alertsItem.setVisible(!presenter.hasTab(3));
            }

            if (profileItem != null && profileItem.getIcon() != null) {
                profileItem.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                profileItem.setVisible(!presenter.hasTab(2));
            }

            if (settings != null && settings.getIcon() != null) {
                settings.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                settings.setVisible(presenter.isMenuTypeTwo());
            }
        } else {
            if (alertsItem != null) alertsItem.setVisible(false);
            if (profileItem != null) profileItem.setVisible(false);
            if (settings != null) settings.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public String getSubtitle() {
        return presenter.getToken();
    }

    @Override
    public boolean onEvent(BusEvent eventType, Bundle extras) {
        // The superclass handles the event first, and the presenter gets its result and decides
        // the final return value.
        boolean result = super.onEvent(eventType, extras);
        return presenter.onEvent(eventType, result);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's login flag is reset on every start, not only on the first creation.
        presenter.resetLoginFlag();
    }

    @Override
    public WorkingHoursListener getNavigation() {
        return null;
    }

    public void retryAutoLogin() {
        presenter.retryAutoLogin();
    }

    @Override
    public ShareContent getSearchState() {
        return null;
    }

    @Override
    public void updateWorkingHours(ResponseWorkingHoursStatus responseWorkingHoursTodayStatus) {

    }

    @Override
    public void showWorkingHoursStatus(ResponseWorkingHoursStatus data) {

    }
}
