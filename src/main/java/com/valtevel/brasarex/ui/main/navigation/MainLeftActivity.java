/*
 * Runs the app's main screen: a navigation drawer, a tab bar, a header bar, a mini player slot and
 * a content area, with this activity acting as the view for a LoginPresenterImpl. onCreate
 * inflates the binding, creates the presenter and restores its state from the launching intent,
 * builds the IntentHandler and SideMenu, then starts the presenter; after that the presenter
 * drives the screen through the callbacks below. Several fields are null until a given callback
 * runs: drawerToggle is set in showNavigation, menuPresenter in showUserData, and sidePanel in
 * initSidePanel. The presenter must call these in that order before methods that use those fields.
 * setAction is where every tab switch ends up. It resets the presenter's filter, selects the area
 * in the drawer, updates the tab bar, runs the action and closes the drawer. isReady, set in
 * showFooter, decides how showFragment commits its transaction.
 */
package com.valtevel.brasarex.ui.main.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.navigation.NavigationView;

import app.workhours.WorkingHoursController;
import app.workhours.WorkingHoursListener;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Config;
import com.valtevel.brasarex.beans.Decoration;
import com.valtevel.brasarex.beans.ExternalContent;
import com.valtevel.brasarex.beans.UniversalLink;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.ui.external_content.ExternalContentActivity;
import com.valtevel.brasarex.ui.login.login.LoginActivity;
import com.valtevel.brasarex.ui.login.open_id.OpenIDLoginActivity;
import com.valtevel.brasarex.ui.profile.ProfileActivity;
import com.valtevel.brasarex.ui.settings.security.change_password.ChangePasswordActivity;
import com.valtevel.brasarex.ui.share.ShareActivity;
import com.valtevel.brasarex.ui.working_hours.wh_introduction.WorkingHoursIntroductionActivity;
import com.valtevel.brasarex.utils.AppLifecycleListener;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.ShortcutHelper;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.BaseView;

import app.dialogs.DialogHelper;

import java.util.ArrayList;

import app.externalcontent.ExternalContentWebviewFragment;

import org.koin.java.KoinJavaComponent;

import app.navigation.menu.NavigationMenuHost;

import login3.LoginPresenter;
import login3.LoginPresenterImpl;
import login3.LoginView;

import app.feed.presenter.CompanyAreaFragment;

import app.tabs2.GroupTab;
import app.tabs2.TabAction;
import app.tabs2.ProfileTab;
import app.tabs2.ScheduleRegistryTab;
import app.tabs2.TabScreen;

import app.binding.ActivityMainLeftBinding;

import app.whatsup.WhatsupChecker;
import app.whatsup.WhatsupHost;

import app.events.EventListener;
import app.events.BusEvent;

import app.session.LogoutType;
import app.session.SessionManager;
import app.session.StatusListener;

import app.image.ActivityImageRequestBuilder;
import com.valtevel.brasarex.utils.ImageLoader;

import app.areas.AreaListener;

import account.AccountView;

import auth.AuthView;

import tracking.BackPressListener;
import tracking.BackPressTracker;

import intents.IntentHandler;
import intents.IntentHandlerListener;

import app.ui.tabs.TabBarManager;

import header.HeaderBar;

import navmenu.NavMenuBuilder;

import sidemenu.SideMenu;

import share.ShareContent;

import credentials.Credentials;

import app.oidc.OpenIdConfig;

import decorations.DecorationRenderer;

import audioproviders.MiniAudioPlayerFragmentProvider;

import app.drawer.DrawerListenerAdapter;

/**
 * One instance serves as login view, tab screen, menu host, account and auth view and listener for
 * back presses, intents, working hours, bus events and session status; most overrides just forward
 * to the presenter, the side menu or the drawer views.
 */
public class MainLeftActivity extends BaseActivity implements LoginView, NavigationView.OnNavigationItemSelectedListener, TabScreen,
        AreaListener, AccountView, AuthView, NavigationMenuHost, BaseView, BackPressListener,
        IntentHandlerListener, WorkingHoursListener, EventListener, StatusListener, WhatsupHost {


    /**
     * Tab bar controller; it stays null until initSidePanel runs from showLoginSuccess (only when
     * load is true), showUserSettings or reload, so setAction, showNotificationCount,
     * showSuggestionBadge and reload need one of those to have run first.
     */
    private TabBarManager sidePanel;
    /**
     * Created lazily by getTabItem; onAreaSelected dereferences it directly, so getTabItem must
     * have been called before an area is selected.
     */
    private HeaderBar titleBar;
    /**
     * The fragment last passed to showFragment. onBackPressed reads it, and when it is null Back
     * finishes the activity.
     */
    private Fragment currentFragment;
    /**
     * Assigned in showNavigation; bindNavigationHeader calls methods on it, so showNavigation has
     * to come before showUserData and showUserInfo.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Created in onCreate with this activity as its view; almost every callback below delegates to
     * it.
     */
    private LoginPresenter presenter;
    /**
     * Drawer menu builder created in showUserData; showUserInfo, showUserSettings, reload,
     * showLoginSuccess, showNotificationCount and initSidePanel all use it afterwards.
     */
    private NavMenuBuilder menuPresenter;
    /**
     * Share payload read back in onShareResult and returned by getSearchState; null until a share
     * result with code 1001 carries one.
     */
    private ShareContent sharedContent;

    /**
     * Created in onCreate; showHome passes it the intent extras and onAccountChangedOk notifies it
     * after the account-changed dialog.
     */
    private IntentHandler intentHandler;
    /**
     * Built in onCreate from whatever user data the presenter holds right after restoreState.
     */
    private SideMenu navigator;
    /**
     * False until showFooter runs; showFragment uses it to choose between commit and
     * commitAllowingStateLoss.
     */
    private boolean isReady;


    /**
     * Inflated in onCreate; its root is the drawer layout that setAction and openExternalContent
     * close.
     */
    private ActivityMainLeftBinding binding;

    /**
     * Resolved through Koin when the activity object is constructed, before onCreate;
     * addMainFragment asks it for the mini player fragment.
     */
    private MiniAudioPlayerFragmentProvider fragmentFactory = KoinJavaComponent.get(MiniAudioPlayerFragmentProvider.class);


    /**
     * Handles the OpenID login result. RESULT_OK with data builds Credentials from the "user_mail"
     * and "user_pass" extras and passes them to the presenter. RESULT_OK without data does
     * nothing, and any other code is only logged.
     */
    private void onOpenIdResult(androidx.activity.result.ActivityResult result) {
        if(result.getResultCode()== RESULT_OK)
        {
            if(result.getData()!=null)
            {
                Intent resultIntent = result.getData();

                Credentials userLogin = new Credentials(resultIntent.getStringExtra("user_mail"), resultIntent.getStringExtra("user_pass"));
                presenter.setSelectedClient(userLogin);
            }
        }else{
            String error = "";
            try{
                String[] errors = new String[]{
                        "RESULT_MISSING_CONFIG",
                        "MISSING_AUTH_STATE",
                        "MISSING_AUTH_USER_UUID",
                        "BASE64_DECODE_FAIL",
                        "TOKEN_REQUEST_FAIL"
                };

                // Result code n selects errors[n - 1], so 1 gives RESULT_MISSING_CONFIG and 5
                // gives TOKEN_REQUEST_FAIL. RESULT_CANCELED is 0, which gives index -1 and throws.
                error = errors[result.getResultCode()-1];
            }catch (Exception ex)
            {
                // unknown result codes leave the reason empty
            }
            Logger.error("OPENID",String.format("Open ID fails because of %s", error), null);
        }

    }

    /**
     * Sends the content as a Serializable extra under "external_content", then closes the start
     * drawer so it is shut when the user comes back.
     */
    public void openExternalContent(ExternalContent content) {
        Intent intent = new Intent(getContext(), ExternalContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("external_content", content);
        intent.putExtras(bundle);
        startActivity(intent);

        binding.getRoot().closeDrawer(Gravity.START);
    }

    /**
     * Waits for the next layout pass of the nav view, then sets its measure from the second
     * element of the screen size pair (no system insets).
     */
    private void observeLayoutMeasure()
    {
        binding.navView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before doing any work, so the measure is set once
                // per call and later layout passes do not repeat it.
                binding.navView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Pair size = ContextUtils.getScreenSizeWithoutInsets(getActivity());
                binding.navView.setMeasure((Integer) size.second);

            }
        });
    }


    /**
     * Replaces sidePanel with a new TabBarManager over the tab bar root. The Config comes from the
     * presenter's user data, or is null when there is none, and the default area comes from the
     * menu builder. tabSelected is passed straight through.
     */
    private void initSidePanel(boolean tabSelected)
    {
        RelativeLayout layout = binding.appBar.tabBar.getRoot();

        layout.getParent();


        ResponseLogin login = presenter.getUserData();

        Config config = null;

        if(login!=null)
            config = login.getConfig();

        sidePanel = new TabBarManager(this, layout, config, menuPresenter.getDefaultArea(), tabSelected);
    }




    /**
     * Replaces whatever the mini player container holds with a fresh fragment from the provider;
     * it runs on every onCreate, including after recreation.
     */
    private void addMainFragment()
    {
        Fragment fragment = fragmentFactory.createFragment();

        getSupportFragmentManager().beginTransaction()
                .replace(binding.miniPlayerContent.getId(), fragment)
                .commit();

    }


    /**
     * Styles the drawer for the given session. It tints the toggle arrow with the accent colour,
     * applies the gradient background, shows the top decoration or hides it, and loads the company
     * logo at "400x100". It then hands the group, options and scroll containers to the nav view.
     * It needs a non-null drawerToggle and data with a config and company.
     */
    private void bindNavigationHeader(ActionBarDrawerToggle drawerToggle, ResponseLogin data) {

        drawerToggle
                .getDrawerArrowDrawable()
                .setColor(CommonUtils.accentColor);


        GradientDrawable gradient = createGradientBackground();


        binding.navView.setBackground(gradient);

        ImageView decorationTopView = binding.navView.findViewById(R.id.decoration_menu);

        Decoration decoration = data.getConfig().getDecoration();
        // The decoration image is shown only when a decoration exists and its menu image URL is
        // non-empty.
        if (decoration != null && !TextUtils.isEmpty(decoration.getMenuApp())) {
            GlideUtils.getRequestManager(getApplicationContext())
                    .load(decoration.getMenuApp())
                    .into(decorationTopView);

            decorationTopView.setVisibility(View.VISIBLE);

        } else {
            // Clearing the drawable as well as hiding the view keeps an image loaded for an
            // earlier session from staying on the ImageView.
            decorationTopView.setImageDrawable(null);
            decorationTopView.setVisibility(View.GONE);
        }

        View viewLogo = binding.navView.findViewById(R.id.companyLogo);
        String imageLogo = data.getCompany().getLogoBn();
        new ActivityImageRequestBuilder(viewLogo.getContext()).into(viewLogo).load(ImageUrlUtils.buildImageUrl(imageLogo, "400x100"), true, true);


        LinearLayout layoutGroups = binding.navView.findViewById(R.id.layout_groups);
        LinearLayout layoutOptionsApp = binding.navView.findViewById(R.id.layout_app_options);
        ScrollView scrollView = binding.navView.findViewById(R.id.scrollview);

        binding.navView.setContainers(layoutGroups, layoutOptionsApp, scrollView);

    }


    /**
     * Vertical gradient from the outline colour at the top to the text colour at the bottom, with
     * square corners.
     */
    private GradientDrawable createGradientBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                CommonUtils.outlineColor,
                CommonUtils.textColor
        });

        gradientDrawable.setCornerRadius(0f);

        return gradientDrawable;
    }



    @Override
    public void onSwitchSessionRequested(ResponseLogin login, LogoutType type) {
        switchSession(login, type);
    }

    @Override
    public void reloadData() {
        presenter.openHome();
        navigator.updateAccountIcon();

    }


    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public boolean isIconEnabled() {

        return false;
    }

    @Override
    public View.OnClickListener getClickListener(CompanyArea area) {
        return null;
    }

    @Override
    public HeaderBar getTabItem() {
        // Built on first call and reused afterwards, so every caller shares the same header
        // instance.
        if (this.titleBar == null) {

            titleBar = new HeaderBar(getContext());

        }


        return titleBar;
    }

    @Override
    public HeaderBar.SubtitleListener getSubtitleListener() {
        // Tapping the header subtitle opens the area picker anchored on the tapped view with the
        // areas the header supplies.
        return (sender, areas) -> showAreaPicker(sender, areas);
    }


    @Override
    public String getSubtitle() {
        // The subtitle is the presenter's current filter, which setAction sets to the selected
        // area id or to an empty string.
        return presenter.getFilter();
    }


    /**
     * The order matters. The binding must be set as content before anything reads it, restoreState
     * must run before SideMenu reads the user data, and presenter.init runs only after navigator
     * and intentHandler exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainLeftBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        presenter = new LoginPresenterImpl(this);
        if(this.getIntent()!=null)
        {
            // Passes extras, data URI and action separately; each may be null depending on how the
            // activity was launched.
            presenter.restoreState(this.getIntent().getExtras(), this.getIntent().getData(), this.getIntent().getAction());
        }

        setSupportActionBar(binding.appBar.toolbar);

        intentHandler = new IntentHandler(this, this, true);

        navigator = new SideMenu(this, presenter.getUserData(), this);

        presenter.init();

        addMainFragment();

    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void resetStatusBarColor() {
        // Sets the status bar to the outline colour, the same colour showUserInfo applies and the
        // top colour of the drawer gradient.
        int color = CommonUtils.outlineColor;
        setStatusBarColor(color);

    }

    @Override
    public void onLoginRequired(Credentials style, int registerCategory) {
        // Forwards the credentials and register category unchanged to the presenter.
        presenter.saveClient(style, registerCategory);
    }

    /**
     * Refreshes the drawer for new session data: status bar colour, header, then clearing the nav
     * view's items before the menu builder receives the session. It requires showUserData to have
     * created menuPresenter.
     */
    @Override
    public void showUserInfo(ResponseLogin data)
    {
        setStatusBarColor(CommonUtils.outlineColor);

        bindNavigationHeader(drawerToggle, data);

        binding.navView.clearViews();

        menuPresenter.setSession(data);
    }

    /**
     * Only RESULT_OK (-1) or 7000 re-checks the login; any other code is ignored.
     */
    @Override
    public void onResultCode(int resultCode) {
        if(resultCode == RESULT_OK || resultCode == 7000)
        {
            presenter.checkLogin();


        }
    }

    /**
     * Starts the given activity class, adding the extras only when they are not null.
     */
    @Override
    public void startActivity2(Class btn, Bundle extras) {
        Intent intent =  new Intent(this, btn);
        if(extras!=null)
            intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showSplash() {
        // Clears the nav view's items while the splash is up.
        binding.navView.clearViews();
    }

    /**
     * Cancel button of the password-expiration dialog: the presenter saves its token instead of
     * opening the change-password screen.
     */
    private void onPasswordRenewCancel(DialogInterface dialog, int which) {
        presenter.saveToken();
    }

    @Override
    public void showSessionExpired() {
        // The message replaces the placeholder in MSG_CLEAN_DATA with the app name; only the
        // CLEAN_CACHE button has a handler, which clears data through the presenter.
        DialogHelper.showConfirmWithCancel(
                this, SessionStore.getText("WARNING"),
                CommonUtils.replacePlaceholderX(SessionStore.getText("MSG_CLEAN_DATA"),
                        getResources().getString(R.string.app_name)),
                SessionStore.getText("CLEAN_CACHE"),
                SessionStore.getText("CONTINUE"),
                (d,w)->onCleanCacheConfirmed(d,w));

    }

    @Override
    public void hideContent() {
        // Removes every shortcut the helper has published for this app.
        new ShortcutHelper(this).removeAllShortcuts();
    }

    @Override
    public void showCompanyArea(CompanyArea area, boolean redirected, boolean showHome, int pushId) {
        ResponseLogin user = presenter.getUserData();


        setAction(new GroupTab(area, user, redirected, showHome, pushId));
    }

    @Override
    public void showLoginScreen() {
        // CLEAR_TOP with NEW_TASK and the finish call remove this screen, so Back from login does
        // not return here.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
    @Override
    public void hideProgress() {
        presenter.stopLoading();
    }
    @Override
    public void refreshSession() {
        presenter.onResumeSession();
    }

    @Override
    public void onForeground() {
        // Called through AppLifecycleListener, which showFooter registers, so foreground and
        // background callbacks arrive only after showFooter.
        refreshSession();
    }

    @Override
    public void onBackground() {
        // Going to the background stops any loading the presenter is running.
        hideProgress();
    }

    /**
     * Creates the drawer toggle tied to the toolbar, which must be called before showUserData or
     * showUserInfo use drawerToggle. Opening the drawer starts the side menu's alert animation and
     * closing it stops it. syncState makes the toolbar icon match the drawer's current state. A
     * second listener hides the keyboard on every slide.
     */
    @Override
    public void showNavigation() {
        drawerToggle = new ActionBarDrawerToggle(
                this,  binding.getRoot(), binding.appBar.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                navigator.animateAlerts();



            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                navigator.stopAnimation();

            }
        };
        binding.getRoot().addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        binding.getRoot().addDrawerListener(new DrawerListenerAdapter(){
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                hideKeyboard2();
            }
        });
    }

    @Override
    public void showHome() {

        // Only the launching intent's extras are forwarded; when there are none nothing happens.
        Bundle extras = getIntent().getExtras();
        if(extras!=null) {
            intentHandler.handleExtras(extras);

        }
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public boolean showWhatsup(ResponseWhatsup whatsup) {
        // Returns whatever the checker decides for this whatsup payload, with this activity as
        // host.
        WhatsupChecker checker = new WhatsupChecker(getActivity());

        return checker.check(whatsup, this);
    }

    @Override
    public void refreshMenu2() {
        navigator.updateAccountIcon();
    }

    @Override
    public void showNotificationCount(int count) {
        // The menu gets the exact count; the tab bar gets only a flag, so 3 shows unread and 0
        // clears it.
        menuPresenter.setNotificationCount(count);
        sidePanel.setMessagesUnread(count > 0);
    }

    @Override
    public void showNotificationChange(String mensaje, ResponseLogin user) {
        DialogHelper.showConfirmWithCancel(
                this, SessionStore.getText("PUSH_NOTIFICATIONS"), mensaje,
                SessionStore.getText("CHANGE_SHOW"), SessionStore.getText("CANCEL"),
                (d,w)->onPushNotificationsConfirm(user,d,w));

    }

    @Override
    public void closeSession() {
        presenter.onLogout();
    }

    /**
     * Rebuilds the menu with the presenter's token as the area id and rebuilds the tab bar with no
     * tab selected. A restricted user is sent to the profile tab. Otherwise the area returned by
     * buildMenu is opened, and a null area leaves the content as it is.
     */
    @Override
    public void showUserSettings(ResponseLogin user) {
        CompanyArea filter = menuPresenter.buildMenu(user.getCompany().getAreas(), presenter.getToken());
        initSidePanel(false);

        if(user.isAccessRestricted())
        {
            setAction(new ProfileTab(user));
        }
        else {
            if (filter != null) {
                setAction(new GroupTab(filter, user));
            }
        }
    }

    @Override
    public void requestSync() {
        presenter.showExperiments(true);
    }

    @Override
    public void showAccountChangedMessage(String accountInfo) {

        // Pressing OK tells the intent handler that the account changed.
        DialogHelper.showConfirmDialog(this, SessionStore.getText("ACCOUNT_CHANGED"), accountInfo, "OK",
                (DialogInterface dialogInterface, int which) -> onAccountChangedOk(dialogInterface,which));

    }

    @Override
    public void onLoginError(Exception e) {
        // Shows the exception message under the title "ERROR"; a null message is passed through as
        // is.
        showMessage("ERROR", e.getMessage());
    }

    @Override
    public void handleCallback(int requestCode, String callBackId) {
        // Passes the request code and callback id unchanged to the presenter.
        presenter.onNotificationToken(requestCode, callBackId);
    }

    @Override
    public void showLoginError() {
        showLogoutDialog();
    }

    /**
     * Shows a popup of the areas with the current filter passed in; the chosen position is
     * resolved against the same list in onMenuItemClicked.
     */
    private void showAreaPicker(View sender, ArrayList areas) {
        DialogHelper.showPopupListDefault(this, sender, areas, presenter.getFilter(), (AdapterView<?> parent, View view, int position, long id) ->
                onMenuItemClicked(areas, parent, view, position, id));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning false tells NavigationView no item was handled here; the drawer content is
        // driven through NavMenuBuilder and SideMenu instead.
        return false;
    }

    @Override
    public ActionBar getAppActionBar() {
        return getSupportActionBar();
    }


    @Override
    public AccountView getAccountView() {
        return this;
    }
    @Override
    public boolean hasPendingAction() {

        // Uses Google Play services' availability check to decide whether the app can continue on
        // this device.
        com.google.android.gms.common.GoogleApiAvailability googleApiAvailability = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // SUCCESS is the only result that returns true. Any other value returns false, after
        // either showing the dialog or finishing the activity.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                // A null error dialog is skipped, and the method still returns false.
                Dialog dialog = googleApiAvailability.getErrorDialog(this, resultCode, 9000);
                if(dialog!=null)
                dialog.show();
            } else {
                Logger.info("MainActivity", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Sets the header to the area's name and its icon URL at "88x88". titleBar must already exist
     * through getTabItem, or this throws.
     */
    @Override
    public void onAreaSelected(CompanyArea area) {
        titleBar.setTitle(area.getName());
        String logoArea = ImageUrlUtils.buildImageUrl(area.getIcon(), "88x88");
        titleBar.setIcon(logoArea);
        titleBar.setIconColor(0);
    }

    @Override
    public void showMenu() {
        binding.navView.clearViews();
    }

    @Override
    public void onNotificationsUpdated() {
        presenter.checkNotifications();

    }

    @Override
    public void onRefreshRequested() {
        // A refresh request resumes the presenter, the same call onStart makes.
        presenter.onResume();
    }

    @Override
    public void showLegalTerms(String privacyUrl, String termsUrl) {
        // The privacy and terms URLs go to the presenter as a user change.
        presenter.onUserChanged(privacyUrl, termsUrl);
    }

    @Override
    public void refreshMenu() {
        presenter.checkLogin();
    }

    @Override
    public boolean onEvent(BusEvent type, Bundle data) {
        // The base class first decides whether the event is valid, and the presenter returns the
        // final answer given that flag.
        boolean isEventValid = super.onEvent(type, data);
        return presenter.onEvent(type, isEventValid);
    }



    /**
     * Each time the screen becomes visible it registers for back presses, re-checks notifications
     * and resumes the presenter.
     */
    @Override
    protected void onStart() {
        super.onStart();
        BackPressTracker.register(this);
        onNotificationsUpdated();
        presenter.onResume();

    }

    @Override
    protected void onDestroy() {
        // Removes the lifecycle listener added in showFooter and the back-press registration added
        // in onStart.
        super.onDestroy();
        AppLifecycleListener.removeListener(this);
        BackPressTracker.unregister(this);
    }

    /**
     * Every tab switch passes through here. Filter and redirect URL are cleared first, so an
     * action with no area leaves both empty, while an area with id "12" sets both to "12". The tab
     * bar is updated before the action runs, and the drawer is closed last. sidePanel must already
     * exist.
     */
    @Override
    public void setAction(TabAction action) {
        CompanyArea area = action.getCompanyArea();
        presenter.setFilter("");
        presenter.setRedirectUrl("");
        presenter.resetLoginFlag();

        if(area!=null) {
            binding.navView.selectArea(area);
            presenter.setRedirectUrl(area.getId());
            presenter.setFilter(area.getId());
        }

        sidePanel.setCurrentTab(action);

        action.perform(this, this);

        binding.getRoot().closeDrawer(Gravity.START);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true with no inflation shows no options menu.
        return true;
    }

    @Override
    public void openMenu() {
        // The drawer's Exit entry (MenuTab): the log-off confirmation, as in the messenger mode.
        new SessionManager(this).onAuthFailed();
    }

    /**
     * Opens the working hours dialog with mode arguments 1 and 0 and no status, unlike
     * openRegisterSchedule, which passes 0 and the cached status.
     */
    @Override
    public void showProfile(ResponseLogin user) {
        new WorkingHoursController(this, user, null, this).showDialog(1,0, null);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The settings item is consumed and does nothing; other items fall through to the default
        // handling.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Moves to the presenter's home tab; when the presenter has none, the activity finishes.
     */
    private void navigateToDefault()
    {
        GroupTab tab = presenter.getHomeRedirection();

        if(tab!=null)
            setAction(tab);
        else
            finish();
    }


    /**
     * Stores the status in the cached whatsup payload when there is one, then updates the drawer's
     * working hours view in either case.
     */
    @Override
    public void onStatusReceived(ResponseWorkingHoursStatus status) {
        ResponseWhatsup data =  presenter.getWhatsup();

        if(data!=null)
            data.setWorkingHoursStatus(status);

        updateWorkingHours(status);
    }


    @Override
    public void showSuggestionState(boolean isAnimated, int maxGroups) {
        navigator.updateAlertsBadge(isAnimated, maxGroups);
    }


    @Override
    public void showLoggedUser(ResponseLogin user) {
        navigator.setLogin(user);
    }

    @Override
    public void onError(String message) {

    }

    /**
     * The working hours block is shown only when there is user data, working hours are enabled in
     * its config and the status is not null.
     */
    @Override
    public void showWorkingHoursStatus(ResponseWorkingHoursStatus status) {
        ResponseLogin resp = presenter.getUserData();
        if(resp!=null)
        {
            if(resp.getConfig().isWorkingHoursEnabled())
            {
                if(status!=null){
                    navigator.showWorkingHours(status, this);
                }
            }

        }


    }

    /**
     * Sets up the drawer for a user. It sets this activity as item listener, schedules the
     * measure, creates the menu builder around the side menu and styles the header. drawerToggle
     * must come from an earlier showNavigation.
     */
    @Override
    public void showUserData(ResponseLogin data) {
        binding.navView.setNavigationItemSelectedListener(this);

        observeLayoutMeasure();

        this.menuPresenter = new NavMenuBuilder(binding.navView, data, navigator);

        bindNavigationHeader(drawerToggle, data);
    }

    @Override
    public void errorService(HappyException ex) {
        handleError(ex);
    }

    @Override
    public void showAccountChanged(String result) {
        // Shows the result text in a plain message dialog, with no follow-up action.
        DialogHelper.showMessage(this, SessionStore.getText("ACCOUNT_CHANGED"), result);
    }

    @Override
    public void onCredentialsSaved(Credentials style, int type) {
        // Forwards the credentials and type unchanged to the presenter as a client update.
        presenter.updateClient(style, type);
    }

    @Override
    public void showSuggestionBadge(boolean decrease) {
        // true sets the unread count to 1 and false sets it to 0; no other count is ever passed.
        sidePanel.setNotificationsUnreadCount(decrease ? 1 : 0);
    }


    @Override
    public void onTokenReceived(String token) {

    }

    @Override
    public void showMessage(String title, String message) {
        DialogHelper.showMessage(this, title, message);
    }

    /**
     * Code 149 with an intent shows any non-empty "post_condition" text as a warning, then
     * forwards a "working_hours_status" status if one is present. Code 149 with a null intent does
     * nothing. Code 154 switches to the current user with a NORMAL logout, and any other code is
     * ignored.
     */
    @Override
    public void onActivityResultReceived(int requestCode, Intent intent) {
        if(requestCode == 149 && intent!=null)
        {
            String postCondition = intent.getStringExtra("post_condition");
            if(!TextUtils.isEmpty(postCondition)) {

                showMessage(SessionStore.getText("WARNING"), postCondition);

            }

            ResponseWorkingHoursStatus status = (ResponseWorkingHoursStatus) intent.getSerializableExtra("working_hours_status");
            if(status!=null)
                onStatusReceived(status);
        }else if(requestCode == 154)
        {
            presenter.onAccountSwitched(this.presenter.getUserData(), LogoutType.NORMAL);
        }
    }

    @Override
    public void sendEmail(String email, String title, String message) {
        // The three strings are forwarded in the same order to the presenter.
        presenter.onClientCodeSubmitted(email,title, message);
    }

    @Override
    public void submitForm(String first, String second, String third) {
        // The three form values go to the presenter's area action in the order received.
        presenter.onAreaAction(first, second, third);
    }

    @Override
    public WorkingHoursListener getNavigation() {
        return this;
    }

    /**
     * Same three guards as showWorkingHoursStatus, but it updates the existing working hours view
     * instead of showing it.
     */
    @Override
    public void updateWorkingHours(ResponseWorkingHoursStatus status) {
        ResponseLogin user = presenter.getUserData();
        if(user!=null)
        {


            if (user.getConfig().isWorkingHoursEnabled()) {
                if (status != null) {
                    navigator.updateWorkingHoursView(status);
                }


            }
        }
    }

    @Override
    public void onDismissed() {
        // Dismissing the working hours dialog opens the schedule registry tab through setAction.
        setAction(new ScheduleRegistryTab());
    }


    private void onPushNotificationsConfirm(ResponseLogin user, DialogInterface dialog, int which) {
        // Confirming the push notification dialog hands the user to the presenter; cancelling does
        // nothing.
        presenter.onLoginChanged(user);
    }


    private void onAccountChangedOk(DialogInterface dialog, int which) {
        this.intentHandler.onAccountChanged();
    }



    /**
     * The element's runtime type picks the action. A CompanyArea opens as a group tab, an
     * ExternalContent opens its own activity, and any other element type is ignored.
     */
    private void onMenuItemClicked(ArrayList areas, AdapterView<?> parent, View view, int position, long id) {

        Object item = areas.get(position);

        if(item instanceof CompanyArea)
        {
            CompanyArea area = (CompanyArea) areas.get(position);

            setAction(new GroupTab(area, presenter.getUserData()));
        }else if (item instanceof ExternalContent)
        {
            openExternalContent((ExternalContent) areas.get(position));
        }



    }



    private void onPasswordRenewConfirm(DialogInterface dialog, int which) {
        // Confirm button of the password-expiration dialog opens the change-password screen.
        openChangePassword();
    }


    private void onCleanCacheConfirmed(DialogInterface d, int w) {
        presenter.onClear();
    }

    @Override
    public void updateWhatsup(ResponseWhatsup whatsup) {
        // Caches the payload in the presenter; onStatusReceived, reload and openRegisterSchedule
        // read it back.
        presenter.setWhatsup(whatsup);
    }

    /**
     * Needs both the user and a cached whatsup payload; if either is missing the dialog is not
     * shown.
     */
    @Override
    public void openRegisterSchedule() {
        ResponseWhatsup data = presenter.getWhatsup();
        ResponseLogin user = presenter.getUserData();

        if(user != null && data != null) {
            new WorkingHoursController(this, user, data.getWorkingHoursStatus(), this).showDialog(0, 0, null);
        }
    }



    /**
     * A CompanyAreaFragment showing web content goes back through the web history first, then
     * notifies the parent category, and only then moves to the home tab. Every other fragment
     * decides for itself, and a true result from handleBackPressed moves to the home tab. With no
     * fragment the activity finishes; super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        if(this.currentFragment != null) {

            if(currentFragment instanceof CompanyAreaFragment){
                // web content navigates back inside itself before leaving the area
                if(((CompanyAreaFragment)currentFragment).currentFragment
                        instanceof ExternalContentWebviewFragment)
                {
                    if(((CompanyAreaFragment)currentFragment).currentFragment!=null){
                        if(((ExternalContentWebviewFragment)((CompanyAreaFragment)currentFragment).currentFragment).canGoBack()){
                            ((ExternalContentWebviewFragment)((CompanyAreaFragment)currentFragment).currentFragment).goBack();
                        }
                        else if(((ExternalContentWebviewFragment)((CompanyAreaFragment)currentFragment).currentFragment).hasParentCategory()){
                            ((ExternalContentWebviewFragment)((CompanyAreaFragment)currentFragment).currentFragment).notifyParentCategory();
                        }else{
                            navigateToDefault();
                        }

                        return;


                    }
                }
                else{
                    // The cast means any fragment shown through showFragment must extend
                    // BaseFragment, or Back throws ClassCastException.
                    if(((BaseFragment) this.currentFragment).handleBackPressed())
                        navigateToDefault();
                }



            }else{
                if(((BaseFragment) this.currentFragment).handleBackPressed())
                    navigateToDefault();
            }

        }else
            this.finish();



    }

    /**
     * Loads the image into the profile view's icon at "66x66"; nothing happens when the side menu
     * has no profile view.
     */
    @Override
    public void setTitle2(String imageUrl) {
        if(navigator.getProfileView()!=null) {
            ImageView imageView = navigator.getProfileView().findViewById(R.id.icon);


            new ActivityImageRequestBuilder(imageView.getContext()).into(imageView).load(
                    ImageUrlUtils.buildImageUrl(imageUrl, "66x66"),
                    true,
                    true);
        }
    }

    @Override
    public void showChatDialog() {
        // Opens the working hours introduction with allow_dismiss set to false.
        Intent intent = new Intent(this, WorkingHoursIntroductionActivity.class);
        intent.putExtra("allow_dismiss", false);
        startActivity(intent);
    }

    private void onShareResult(androidx.activity.result.ActivityResult result) {

        // Only when result.getResultCode() equals 1001 is share_content read back. It is kept in sharedContent
        // so getShareContent can return it later.
        if(result.getResultCode()==1001)
        {
            if(result.getData()!=null) {
                Bundle bundle = result.getData().getExtras();
                if(bundle!=null) {

                    this.sharedContent = (ShareContent) bundle.getSerializable("share_content");
                    // The presenter is told only when the extra deserialises to non-null content.
                    if(this.sharedContent!=null)
                        presenter.onAreaClicked(this.sharedContent);
                }
            }

        }
    }

    @Override
    public void openUrl(String url) {
        // Wraps the URL in a UniversalLink with a fixed base and lets the link perform its own
        // redirection from this activity.
        UniversalLink link = new UniversalLink("https://workspace.example", url);
        link.redirection(this);
    }

    /**
     * Null fragments are ignored. Before showFooter, commitAllowingStateLoss is used so an early
     * transaction cannot throw after state is saved. An IllegalStateException is logged rather
     * than raised, and currentFragment is updated even then.
     */
    @Override
    public void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentMain, fragment);
            try {
                if (isReady) {
                    Logger.debug("MainActivity", "Fragment running 1 ");
                    transaction.commit();
                } else {
                    Logger.debug("MainActivity", "Fragment running 2");
                    transaction.commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                Logger.error("MainActivity", "transaction", e);
            }
            this.currentFragment = fragment;
        }
    }

    /**
     * Starts only when the presenter has a user. The config goes under the key "opend_id_config"
     * as spelled, along with type 3 and the user id, and the result comes back in onOpenIdResult.
     */
    @Override
    public void startOpenIdLogin(OpenIdConfig config) {
        ResponseLogin user = presenter.getUserData();
        if (user != null) {
            Intent intent = new Intent(this, OpenIDLoginActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("opend_id_config", config);
            intent.putExtra("user_id", user.getId());
            launchForResult(intent, result -> onOpenIdResult((androidx.activity.result.ActivityResult) result));
        }
    }

    @Override
    public void showFooter() {
        // Marks the screen ready and registers for app foreground and background callbacks;
        // onDestroy removes that registration.
        isReady = true;
        AppLifecycleListener.register(this, this);
    }

    @Override
    public void showCompanyAreaRedirect(ShareContent content) {
        // Opens the profile screen with the share content as the "share_content" extra.
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("share_content", content);
        startActivity(intent);
    }

    @Override
    public void clearBackStack() {
        // A tab shows its screen on an empty stack, so Back leaves the main screen.
        getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Rebuilds the drawer and tab bar for the current user. The menu is rebuilt with the token as
     * area id, working hours are refreshed from the cached payload, and the tab bar is recreated.
     */
    @Override
    public void reload() {
        binding.navView.clearViews();
        String areaId = presenter.getToken();
        ResponseLogin user = presenter.getUserData();
        if (user != null) {
            menuPresenter.buildMenu(user.getCompany().getAreas(), areaId);
            ResponseWhatsup data = presenter.getWhatsup();
            if (data != null) {
                updateWorkingHours(data.getWorkingHoursStatus());
            }
            // The position is read before initSidePanel replaces sidePanel and restored
            // afterwards; reading it after would give the new manager's position instead.
            int position = sidePanel.getSelectedPosition();
            initSidePanel(false);
            sidePanel.updateSelection(position);
        }
    }

    /**
     * Forwards the launching intent's extras, with "share_type" set first and then all extras
     * copied, to the share screen; nothing happens when the intent has no extras.
     */
    @Override
    public void openShareIntent(String action) {
        if (getIntent().getExtras() != null) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.setAction(action);
            intent.putExtra("share_type", getIntent().getExtras().getString("share_type"));
            intent.putExtras(getIntent().getExtras());
            launchForResult(intent, result -> onShareResult((androidx.activity.result.ActivityResult) result));
        }
    }

    @Override
    public void showDecoration(Decoration decoration) {
        // Draws the decoration on the splash decoration view.
        DecorationRenderer.apply(binding.decorationSplash, decoration, this);
    }

    @Override
    public ShareContent getSearchState() {
        return sharedContent;
    }

    /**
     * The menu is always rebuilt and the measure observed. The tab bar, the first tab and the
     * splash decoration are set only when load is true. A restricted user gets the profile tab,
     * otherwise a non-null area from the menu is opened.
     */
    @Override
    public void showLoginSuccess(ResponseLogin user, String areaId, boolean load, boolean tabSelected) {
        CompanyArea area = menuPresenter.buildMenu(user.getCompany().getAreas(), areaId);
        observeLayoutMeasure();
        if (load) {
            initSidePanel(tabSelected);
            if (user.isAccessRestricted()) {
                setAction(new ProfileTab(user));
            } else if (area != null) {
                setAction(new GroupTab(area, user));
            }
            DecorationRenderer.apply(binding.decorationSplash, user.getConfig().getDecoration(), this);
        }
    }

    @Override
    public void hideSplash() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override
    public void showPasswordExpirationInfo(String message) {
        // Two handlers: RENEW opens the change-password screen and NO makes the presenter save its
        // token.
        DialogHelper.showConfirmTwoListeners(this, SessionStore.getText("PASSWORD_EXPIRATION"), message,
                SessionStore.getText("RENEW"), SessionStore.getText("NO"),
                (d,w)->onPasswordRenewConfirm(d,w),
                (d,w)->onPasswordRenewCancel(d,w));
    }

    @Override
    public void switchSession(ResponseLogin login, LogoutType type) {
        presenter.onAccountSwitched(login, type);
    }

    /**
     * A session switch happens only when the intent has "user_closed" set to true. The logout type
     * comes from "logout_type" when present and is NORMAL otherwise.
     */
    @Override
    public void showOnboarding() {
        boolean userClosed = getIntent().getBooleanExtra("user_closed", false);
        LogoutType type = LogoutType.NORMAL;
        if (getIntent().hasExtra("logout_type")) {
            type = (LogoutType) getIntent().getSerializableExtra("logout_type");
        }
        if (userClosed) {
            switchSession(presenter.getUserData(), type);
        }
    }

    @Override
    public void openChangePassword() {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

}
