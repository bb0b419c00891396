/*
 * Drives a settings screen. It reads the signed-in login, profile, language options and server
 * experiments from a SettingsPresenter model, and pushes on/off flags, labels and lists into an
 * AccountView. The constructor builds the model, attaches itself to it and creates a SessionLoader
 * for account and password checks. showLoading must run before anything redraws the screen,
 * because it fills the profile, experiments and choices fields that populateSettings and its
 * helpers read directly. Most SettingsScreen callbacks forward a user action to the model or the
 * view, and some then re-run a single update helper.
 */
package settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.ui.settings.SandboxActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

import app.cache4.DbHelper;
import chat.IndividualChatUseCase;
import device.ConnectivityChecker;
import app.session.SessionManager;
import app.tasks.TaskQueue;
import app.tasks.TaskRunner;

public class SettingsPresenter2 implements SettingsScreen {

    private final AccountView view;

    /**
     * Filled by showLoading and stays null until then.
     */
    private ServerExperiments experiments;
    /**
     * Login snapshot taken in the constructor. Some helpers use this copy, while others fetch
     * model.getUserData() again on each call.
     */
    private ResponseLogin loginData;
    private ResponseProfile profile;
    private final SettingsContract model;
    private final SessionLoader accountHelper;
    /**
     * Parallel arrays of language values and their display labels, taken from the model in
     * showLoading.
     */
    private ChoiceOptions choices;


    /**
     * attachView hands this presenter to the model so the model can call back into the
     * SettingsScreen methods. The login is read once for the field and again for the
     * SessionLoader.
     */
    public SettingsPresenter2(AccountView view) {
        this.view = view;
        model = new SettingsPresenter(view.getContext());
        model.attachView(this);
        loginData = model.getUserData();
        accountHelper = new SessionLoader(view.getActivity(),
                model.getUserData(),
                DbHelper.getInstance(view.getContext())
        );
    }

    private void finishInitialLoad() {
        view.showEmptyList();
    }

    /**
     * The pin switch follows the per-user ydev experiment flag. With no login the view is left
     * untouched.
     */
    private void updateYdevMode() {
        ResponseLogin loginData = model.getUserData();
        if (loginData != null) {
            boolean has = ServerExperiments.getInstace(view.getContext()).getModeYdev(loginData.getId());
            view.setPinEnabled(has);
        }
    }

    /**
     * Language control is enabled only for a login with interactive mode on and a menu type other
     * than 2.
     */
    private void updateInteractiveMenu() {
        ResponseLogin loginData = model.getUserData();
        boolean isEnabled = loginData != null &&
                loginData.getConfig().isInteractiveEnabled() &&
                loginData.getConfig().getMenuType() != 2;
        view.setLanguageEnabled(isEnabled);
    }

    /**
     * Starts with battery off and with the description and notifications shown. With the whitelist
     * experiment on, an unrestricted account and the app already ignoring battery optimizations,
     * the result is (true, false, false). The same account without the exemption gets (true, true,
     * true).
     */
    private void updateBatteryWhitelist() {
        String message = CommonUtils.replacePlaceholderX(SessionStore.getText("WHITELIST_SETTINGS"), view.getContext().getString(R.string.app_name));
        ResponseLogin loginData = model.getUserData();

        boolean batteryEnabled = false;
        boolean notificationsEnabled = true;
        boolean textDescription = true;

        if (loginData != null && experiments.getWhitelist(loginData.getId()) && !loginData.isAccessRestricted()) {
            batteryEnabled = true;

            String packageName = view.getActivity().getPackageName();
            PowerManager pwm =  (PowerManager) view.getActivity().getSystemService(Context.POWER_SERVICE);

            // pwm is checked for null because getSystemService can return null.
            if (pwm != null && pwm.isIgnoringBatteryOptimizations(packageName)) {
                textDescription = false;
                notificationsEnabled = false;
            }
        }

        view.showConfirmation(batteryEnabled, textDescription, notificationsEnabled, message);
    }

    /**
     * Reads the profile set in showLoading, so it must not run before that call.
     */
    private boolean updateSecuritySetting() {
        boolean enabled = profile.hasSecurityPin();
        view.setSwitchState(enabled);
        return enabled;
    }

    /**
     * 7 * 24 * 60 = 10080 minutes, which is one week. An empty or null date counts as not expiring
     * and is never parsed.
     */
    private boolean isPasswordExpiring(String dateEnd) {
        return !TextUtils.isEmpty(dateEnd) && DateUtils.isWithinMinutesOfNow(7 * 24 * 60, DateUtils.parseDate(dateEnd));
    }

    /**
     * reloadData runs first, then each section is filled. loadData runs last and starts the FCM
     * token request.
     */
    private void populateSettings() {
        view.reloadData();
        updateLanguage();
        updateSectionsVisibility();
        updateLogoutVisibility();
        updateMenuItems();
        loadSettingsView();
        updateAccountSection();
        updateVersionLabel();
        loadData();
    }

    /**
     * updateAccounts returns true on every path, so the account section is always made editable.
     */
    private void updateAccountSection() {
        boolean ok = updateAccounts();
        view.setEditable(ok);
    }

    private void updateVersionLabel() {
        view.setNotificationsEnabled(CommonUtils.isNeverEnabled());
    }

    /**
     * The runner executes a lambda that reads the FCM token and posts the display step through the
     * TaskQueue, so the view call goes through the queue rather than running inside the runner's
     * task.
     */
    private void loadData() {
        TaskQueue task = new TaskQueue();
        TaskRunner runner = new TaskRunner();
        ConfigJavaHelper helper = KoinJavaComponent.get(ConfigJavaHelper.class);
        runner.execute(() -> requestFcmToken(helper, task));
    }

    private void updateLanguage() {
        String value = model.getLanguage();
        // Falls back to the value from SessionStore.getAccessToken when the model has no stored
        // language.
        if (value == null) {
            value = SessionStore.getAccessToken();
        }


        String title = "";
        View.OnClickListener listener = null;
        // With options present, the label at the index whose value matches is shown, and taps open
        // the option list. For example, values {"es","en"}, labels {"Spanish","English"} and value
        // "en" give "English". With no match the title stays empty. With no options, the model
        // supplies the name and no listener is attached.
        if (choices.getValues().length > 0) {
            for (int i = 0; i < choices.getValues().length; i++) {
                if (choices.getValues()[i].equals(value)) {
                    title = choices.getLabels()[i];
                    break;
                }
            }

            listener = (view) -> onLanguageClick(view);
        } else {
            title = model.getLanguageName(value);
        }
        view.showActionButton(title, listener);
    }


    private void loadSettingsView() {
        finishInitialLoad();
    }

    /**
     * Uses the login snapshot field, not a fresh copy from the model.
     */
    private void updateLogoutVisibility() {
        boolean visible = loginData.getConfig().getMenuType() != 2
                && !loginData.isAccessRestricted();
        view.setDeleteEnabled(visible);
    }

    private void updateMenuItems() {
        updateAutoLoginSetting();
        updateSyncFrequency();
        updateAdminSection();
        updateInteractiveMenu();
        updateInteractiveSection();
        updateNotificationsSection();
        updateStaticOptions();
        updateYdevMode();
        updateBatteryWhitelist();
        updateHelpSection();
        updateLinkedAppSection();
    }

    /**
     * Each helper is stored in its own local before the OR, so all four sections get updated even
     * when an earlier one is already true. The combined view is enabled if any of them is true.
     */
    private void updateSectionsVisibility() {
        boolean passwordSection = updatePasswordExpiry();
        boolean securitySection = updateSecuritySetting();
        boolean biometricSection = updateBiometricSection();
        boolean profileSection = updateProfileSection();

        view.setEnabledState(passwordSection || securitySection || biometricSection || profileSection);
    }

    private boolean isFeatureEnabled() {
        IndividualChatUseCase helper = KoinJavaComponent.get(IndividualChatUseCase.class);
        return helper.isEnabled();
    }


    @Override
    public void setFingerprintVisible(boolean isEnabled) {
        model.setFingerprintEnabled(isEnabled);
    }

    /**
     * Switches the model to the chosen account id, then sends the app to the main screen through a
     * new SessionManager.
     */
    @Override
    public void showUserData(ResponseLogin loginData) {
        model.setCurrentUser(loginData.getId());
        new SessionManager(view.getActivity()).goToMainScreen();
    }

    /**
     * Saves the login and redraws the account list so the new entry appears.
     */
    @Override
    public void showProfile(ResponseLogin loginData) {
        model.saveLogin(loginData);
        updateAccounts();
    }


    // Elimina los datos de la sesión.
    @Override
    public void hideProgress() {
        // Clears the model session first, then Glide's memory cache on the calling thread. The
        // disk cache is cleared on a new thread, because Glide requires disk cache clearing off
        // the main thread.
        model.clearSession();
        GlideUtils.getGlide(view.getContext()).clearMemory();
        Runnable clearTask = () -> clearLocalData();
        new Thread(clearTask).start();
    }


    @Override
    public void showEmptyState() {
        model.changeOption(0);
    }


    /**
     * Picks the app-link instructions by platform: API 31 (Build.VERSION_CODES.S) and above get
     * the post-31 text, and older versions get the pre-31 text.
     */
    @Override
    public void showRetry() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String message = SessionStore.getText("APP_LINK_STEPS_POST_API_31");
            view.showErrorMessage(message);
            return;
        }
        String message = SessionStore.getText("APP_LINK_STEPS_PRE_API_31");
        view.showErrorMessage(message);
    }

    /**
     * Redraws the sync-frequency options, for example after setCounter has stored a new value.
     */
    @Override
    public void hideKeyboard() {
        updateSyncFrequency();
    }

    @Override
    public void setChatVisible(boolean data) {
        model.updateUser(data);
    }

    @Override
    public void setCounter(int data) {
        model.setStoredInt(data);
    }

    /**
     * Sets the profile, experiments and choices that populateSettings depends on. With no profile,
     * the screen is not populated at all.
     */
    @Override
    public void showLoading() {
        profile = model.getProfile();
        experiments = ServerExperiments.getInstace(view.getContext());
        choices = model.getLanguageOptions();
        if (profile != null) {
            populateSettings();
        }
    }

    @Override
    public void showProgress(String data) {
        view.showProgress(data);
    }

    @Override
    public void setSwitchEnabled(boolean data) {
        model.updateNotifications(data);
    }

    @Override
    public Boolean getShowDebugViews() {
        return model.getShowDebugViews2();
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public ResponseLogin getUserData() {
        return model.getUserData();
    }

    @Override
    public void showException(HappyException data) {
        view.showFailure(data);
    }

    @Override
    public void navigateBack() {
        model.syncData();
    }

    @Override
    public void navigateHome() {
        model.changeOption(1);
    }

    /**
     * The entered code enables debug mode only when it equals the current company's id. Otherwise
     * setLoadingFlag(false) unchecks the terms switch without clearing logs, and an error dialog
     * is shown. With no login, nothing happens.
     */
    @Override
    public void showTitle(String data) {
        ResponseLogin loginData = model.getUserData();
        if (loginData != null) {
            boolean token = loginData.getCompany().getId().equals(data);
            if (token) {
                model.setDebugMode(true);
            } else {
                setLoadingFlag(false);
                view.showErrorDialog(SessionStore.getText("ERROR"),
                        SessionStore.getText("INCORRECT_CODE")
                );
            }
        }
    }

    /**
     * Opens SandboxActivity with the id from the login snapshot as the "user_id" extra.
     */
    @Override
    public void clearFields() {
        Intent intent = new Intent(view.getContext(), SandboxActivity.class);
        intent.putExtra("user_id", loginData.getId());
        view.startActivityForIntent(intent);
    }

    @Override
    public void showToastMessage(String message) {
        view.showPhone(message);
    }

    @Override
    public void refreshView() {
        model.sendYdevLogs2();
    }

    /**
     * Only a checked state clears the stored ydev logs. The view is updated either way.
     */
    @Override
    public void setLoadingFlag(boolean isChecked) {
        if (isChecked) {
            model.clearYdevLogs2();
        }
        view.setTermsChecked(isChecked);
    }

    /**
     * SessionLoader may return no intent, in which case nothing starts.
     */
    @Override
    public void onSaveSuccess() {
        Intent intent = accountHelper.createChangePasswordIntent();
        if (intent != null) {
            view.startActivityForIntent(intent);
        }
    }


    /**
     * index must lie within the choices arrays. The value and label at that same position go to
     * the model together.
     */
    @Override
    public void setProgress(int index) {
        String value = choices.getValues()[index];
        String title = choices.getLabels()[index];
        model.showAlert(value, title);
    }

    @Override
    public void restartActivity() {
        model.loadConfig();
    }


    private void clearLocalData() {
        GlideUtils.getGlide(view.getContext()).clearDiskCache();
    }


    /**
     * An empty token leaves the subtitle unchanged.
     */
    private void showFcmToken(String content) {
        if (!content.isEmpty()) {
            view.showSubtitle(content);
        }
    }


    private void requestFcmToken(ConfigJavaHelper helper, TaskQueue task) {
        String token = helper.getFCMToken();
        Runnable runner = () -> showFcmToken(token);
        task.post(runner);
    }

    private void onLanguageClick(View v) {
        view.showOptions(choices.getLabels());
    }


    /**
     * The list appears only when multi-account is enabled. Every stored account is shown as "name
     * (company)", and only accounts other than the current user are enabled, so the current one is
     * listed but cannot be picked. The delete-account label is refreshed on every path.
     */
    private boolean updateAccounts() {
        boolean status = accountHelper.isMultiAccountEnabled();
        view.setAccountsVisible(status);

        if (status) {
            ArrayList<ResponseLogin> list = model.getRecentLanguages();
            ResponseLogin mUser = model.getUserData();
            view.refreshView();
            if (mUser != null) {
                for (ResponseLogin loginData : list) {
                    String image = loginData.getImage();
                    String label = loginData.getFullName() + " (" + loginData.getCompany().getName() + ")";
                    boolean enabled = !loginData.getId().equals(mUser.getId());
                    view.showAccountDialog(image, label, enabled, loginData);
                }
            }
        }
        updateDeleteAccount();
        return true;
    }


    /**
     * The chat switch is shown only when the model's chat setting is on, the menu type is not 2
     * and the injected chat use case is enabled. Its checked state then comes from the profile's
     * private-chat flag; otherwise it stays false.
     */
    private void updateAutoLoginSetting() {
        ResponseLogin loginData = model.getUserData();
        if (loginData != null) {
            boolean chatSetting = model.isChatEnabled2();

            boolean isChecked = false;
            boolean visibilityMode = false;
            if (chatSetting && loginData.getConfig().getMenuType() != 2) {
                visibilityMode = isFeatureEnabled();
                if (visibilityMode) {
                    isChecked = profile.isDisablePrivateChat();
                }
            }

            view.setButtonsEnabled(visibilityMode, isChecked);
        }
    }

    /**
     * For unrestricted accounts, the app-link steps are shown and then finishScreen is called on
     * the view. Restricted accounts skip both.
     */
    private void updateLinkedAppSection() {
        if (!loginData.isAccessRestricted()) {
            showRetry();
            view.finishScreen();
        }
    }

    /**
     * Builds the three labels in fixed positions 0, 1 and 2 (FOREVER, AUTOMATIC, NEVER) and passes
     * the stored integer with them. The list is enabled only for a login whose menu type is not 2
     * and whose access is not restricted.
     */
    private void updateSyncFrequency() {
        ArrayList<String> options = new ArrayList<String>();
        options.add(SessionStore.getText("FOREVER"));
        options.add(SessionStore.getText("AUTOMATIC"));
        options.add(SessionStore.getText("NEVER"));

        ResponseLogin loginData = model.getUserData();
        boolean enabled = loginData != null &&
                loginData.getConfig().getMenuType() != 2 &&
                !loginData.isAccessRestricted();

        int nCounter = model.getStoredIntValue();
        view.showItems(nCounter, options, enabled);
    }


    private boolean updateProfileSection() {
        ResponseLogin loginData = model.getUserData();
        boolean hasInteractive = false;

        if (loginData != null) {
            hasInteractive = loginData.getConfig().isInteractiveEnabled()
                    && loginData.getConfig().isProfileEnabled()
                    && loginData.getConfig().getMenuType() != 2;
        }

        view.setFlagVisible(hasInteractive);
        return hasInteractive;
    }

    /**
     * The expiry text is filled only when password change is allowed and the stored date falls
     * within a week. The stored yyyy-MM-dd date is reformatted to dd/MM/yyyy and inserted into the
     * PASSWORD_EXPIRE_DATE text; otherwise the content stays empty.
     */
    private boolean updatePasswordExpiry() {
        boolean answer = accountHelper.isPasswordChangeAllowed(model.getStoredClientCode());
        String content = "";
        if (answer) {
            String date = model.getStoredValueForUser();
            content = isPasswordExpiring(date) ? CommonUtils.replacePlaceholderX(SessionStore.getText("PASSWORD_EXPIRE_DATE"), DateUtils.reformatDateWithParse(date, "yyyy-MM-dd", "dd/MM/yyyy")) : "";
        }
        view.showStatus(answer, content);
        return answer;
    }


    private void updateStaticOptions() {
        view.showStaticOptions();
    }

    /**
     * Uses the login snapshot. The label fills the template's two placeholders with the user's
     * full name and company name.
     */
    private void updateDeleteAccount() {
        if (loginData != null &&
                loginData.getConfig().getMenuType() != 2) {
            String label = CommonUtils.replacePlaceholdersXY(SessionStore.getText("DELETE_ACCOUNT"), loginData.getFullName(), loginData.getCompany().getName());
            view.showTitleText(label);
        }
    }

    /**
     * Same condition as the language control: interactive mode on and a menu type other than 2.
     */
    private void updateInteractiveSection() {
        ResponseLogin userData = model.getUserData();
        boolean enabled = userData != null &&
                userData.getConfig().isInteractiveEnabled() &&
                userData.getConfig().getMenuType() != 2;

        view.setDebugEnabled(enabled);
    }

    private void updateNotificationsSection() {
        ResponseLogin loginData = model.getUserData();
        // With no login the banner is shown. Otherwise it needs menu type 1 and unrestricted
        // access.
        boolean hasNotifications = loginData == null || (loginData.getConfig().getMenuType() == 1 && !loginData.isAccessRestricted());
        view.setBannerVisible(hasNotifications);
    }

    /**
     * The fingerprint row is enabled only when the checker reports availability, and its checked
     * state then comes from the stored fingerprint setting. The return value feeds the combined
     * flag in updateSectionsVisibility.
     */
    private boolean updateBiometricSection() {
        ConnectivityChecker helper = new ConnectivityChecker(view.getContext());
        boolean isEnabled = false;
        boolean isChecked = false;
        if (helper.isAvailable()) {
            isEnabled = true;
            isChecked = model.isFingerprintEnabled();
        }
        view.setVisibilityFlags(isEnabled, isChecked);
        return isEnabled;
    }


    private void updateHelpSection() {
        // The string literal is not empty, so visibility here depends only on the account not
        // being restricted.
        boolean hasHelp = !TextUtils.isEmpty("https://www.company.example") && !loginData.isAccessRestricted();
        view.setVisibleFlag(hasHelp);
    }

    /**
     * Save is enabled only after the terms are accepted and for menu type 1. With no login the
     * view is left as it was.
     */
    private void updateAdminSection() {
        ResponseLogin loginData = model.getUserData();
        if (loginData != null) {
            boolean hasAdminPermissions;

            if (model.isTermsAccepted()) {
                hasAdminPermissions = loginData.getConfig().getMenuType() == 1;
            } else {
                hasAdminPermissions = false;
            }
            view.setSaveEnabled(hasAdminPermissions);
        }
    }

    /**
     * Index i of the values array pairs with index i of the labels array. Callers index both with
     * the same position.
     */
    public static class ChoiceOptions {
        private final String[] labels;
        private final String[] values;

        public ChoiceOptions(String[] labels, String[] values) {
            // The fields take the arguments crosswise, and the getters read them crosswise as
            // well. As a result, getValues returns the constructor's second argument and getLabels
            // returns its first, so keep both sides in step when changing either.
            this.labels = values;
            this.values = labels;
        }

        public String[] getValues() {
            return labels;
        }

        public String[] getLabels() {
            return values;
        }
    }
}
