/*
 * Builds the settings screen from a view binding, wires its rows and switches to a SettingsScreen
 * presenter, and implements the AccountView callbacks the presenter uses to show or hide sections,
 * fill texts and open dialogs. onCreateView creates the binding and then the presenter before
 * attaching listeners, and each onResume asks the presenter to load again. All switches share the
 * silent flag: setChecked raises it around changes made from code, so their listeners do not
 * report those changes back to the presenter. Dialog confirmations and list picks reach the
 * presenter as plain calls or indexes.
 */
package settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.login.login.LoginActivity;
import com.valtevel.brasarex.ui.settings.block_user.BlockUserActivity;
import com.valtevel.brasarex.ui.settings.content_home.ContentHomeActivity;
import com.valtevel.brasarex.ui.settings.legal.SettingsLegalActivity;
import com.valtevel.brasarex.ui.settings.security.change_pin.ChangePinActivity;
import com.valtevel.brasarex.ui.settings_notifications.SettingsNotificationsActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.binding.FragmentSettingsBinding;
import app.dialogs.DialogHelper;

/**
 * The settings hub: account (linked accounts, add one, delete), language, security (password,
 * security PIN, fingerprint), notifications, home content, blocked users, legal texts, autoplay, app links,
 * battery whitelist, developer options (ydev mode, sandbox) and the app's data. SettingsPresenter2
 * decides what shows; this screen draws it and hands the user's choices back to it.
 */
public class SettingsFragment extends BaseFragment implements AccountView {

    /** The help page, whose address SettingsPresenter2 checks before it shows the help row. */
    private static final String HELP_URL = "https://www.company.example";

    /**
     * Set in onCreateView and never cleared here; every AccountView callback reaches its views
     * through it, so callbacks must come after onCreateView.
     */
    private FragmentSettingsBinding binding;
    /**
     * Declared as the SettingsScreen interface but created as SettingsPresenter2, with this
     * fragment passed in as its view.
     */
    private SettingsScreen presenter;
    /** Set while the screen itself moves a switch, so the change is not sent back. */
    private boolean silent;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager attaches the
        // returned root itself.
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        // Built only once the binding exists, so any view callback the presenter makes finds its
        // views.
        presenter = new SettingsPresenter2(this);
        // Besides the listeners, this also fills the version text, which is therefore set once per
        // view creation and not on each resume.
        setupListeners();
        return binding.getRootView();
    }

    /** Drawn on each return, so an account added meanwhile is listed. */
    @Override
    public void onResume() {
        super.onResume();
        presenter.showLoading();
    }

    private void setupListeners() {
        // Each switch listener checks silent, so only a tap by the user reaches the presenter; a
        // change made through setChecked is dropped.
        binding.allowFingerprint.setOnCheckedChangeListener((v, checked) -> {
            if (!silent) presenter.setFingerprintVisible(checked);
        });
        binding.allowChat.setOnCheckedChangeListener((v, checked) -> {
            if (!silent) presenter.setChatVisible(checked);
        });
        binding.showDebugViews.setOnCheckedChangeListener((v, checked) -> {
            if (!silent) presenter.setSwitchEnabled(checked);
        });
        // The ydev switch does not go straight to the presenter: onYdevToggled first opens a
        // dialog, and that dialog may move the switch back.
        binding.allowYdevMode.setOnCheckedChangeListener((v, checked) -> {
            if (!silent) onYdevToggled(checked);
        });
        binding.changePassword.setOnClickListener(v -> presenter.onSaveSuccess());
        binding.changeSecurityPin.setOnClickListener(v -> startActivity(new Intent(getActivity(), ChangePinActivity.class)));
        // Clearing data needs confirmation first; the message has its placeholder filled with the
        // app name, and the dialog's listener calls presenter.hideProgress.
        binding.cleanCache.setOnClickListener(v -> DialogHelper.showConfirmWithCancel(host(),
                SessionStore.getText("WARNING"), CommonUtils.replacePlaceholderX(SessionStore.getText("MSG_CLEAN_DATA"), getString(R.string.app_name)),
                SessionStore.getText("CLEAN_CACHE"), SessionStore.getText("CANCEL"),
                (dialog, which) -> presenter.hideProgress()));
        // The confirmation message is the remove-account row's own text, which showTitleText sets,
        // so it shows whatever the presenter last put there.
        binding.removeAccount.setOnClickListener(v -> DialogHelper.showConfirmWithCancel(host(),
                SessionStore.getText("WARNING"), binding.removeAccount.getText().toString(),
                SessionStore.getText("ACCEPT"), SessionStore.getText("CANCEL"),
                (dialog, which) -> presenter.showEmptyState()));
        binding.sandbox.setOnClickListener(v -> presenter.clearFields());
        // Opens the login screen with the add_session extra set to true; the account list is drawn
        // again by onResume when the user comes back.
        binding.addSession.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("add_session", true)));
        binding.blockUser.setOnClickListener(v -> startActivity(new Intent(getActivity(), BlockUserActivity.class)));
        // The origin_settings extra tells ContentHomeActivity that it was opened from here.
        binding.homeContent.setOnClickListener(v -> startActivity(new Intent(getActivity(), ContentHomeActivity.class).putExtra("origin_settings", true)));
        binding.setupNotifications.setOnClickListener(v -> startActivity(new Intent(getActivity(), SettingsNotificationsActivity.class)));
        binding.reviewLegal.setOnClickListener(v -> startActivity(new Intent(getActivity(), SettingsLegalActivity.class)));
        // Opens the system details page for this app, addressed by a package URI built from the
        // app's own package name.
        binding.appLinksSettings.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().getPackageName(), null))));
        binding.help.setOnClickListener(v -> ContextUtils.openUrl(requireActivity(), HELP_URL));
        // Copies whatever showSubtitle last placed in the token text.
        binding.firebaseCopyIcon.setOnClickListener(v -> copyToken());
        binding.version.setText(ContextUtils.getAppVersionName(requireContext()));
    }

    /**
     * Casts the host activity; getActivity returns null once the fragment is detached, and
     * showFailure checks for that case.
     */
    private BaseActivity host() {
        return (BaseActivity) getActivity();
    }

    /** Switching on asks for the company code; switching off asks for confirmation. */
    private void onYdevToggled(boolean checked) {
        // The confirm button reads ENABLED when switching on and ACCEPT when switching off. The
        // cancel callback puts the switch back to !checked through setChecked, so its listener
        // does not open the dialog again.
        DialogHelper.showYdevToggleDialog(host(), checked, SessionStore.getText(checked ? "ENABLED" : "ACCEPT"),
                code -> {
                    // The code from the dialog is used only when switching on; switching off
                    // ignores it and calls presenter.refreshView instead.
                    if (checked) {
                        presenter.showTitle(code);
                    } else {
                        presenter.refreshView();
                    }
                },
                () -> setChecked(binding.allowYdevMode, !checked));
    }

    private void copyToken() {
        // The clip is stored under the label token, and the toast text comes from SessionStore's
        // COPIED entry.
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("token", binding.firebaseToken.getText()));
        Toast.makeText(getActivity(), SessionStore.getText("COPIED"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Changes a switch without reporting it. CompoundButton.setChecked runs its listener
     * synchronously, so silent is true for exactly that call. Example: setVisibilityFlags(true,
     * true) ticks allowFingerprint, and setFingerprintVisible is not called.
     */
    private void setChecked(android.widget.CompoundButton button, boolean checked) {
        silent = true;
        button.setChecked(checked);
        silent = false;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden row takes no space in the layout.
     */
    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAccountDialog(String image, String label, boolean enabled, ResponseLogin login) {
        // Each call appends one plain text row to layoutSessions; refreshView removes them all, so
        // a redraw does not list an account twice.
        TextView row = new TextView(getActivity());
        row.setText(label);
        row.setEnabled(enabled);
        // Converts 12 dp to pixels: on a screen with density 2.0 this gives 24 px of padding on
        // each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // A disabled row gets no listener, so its login is never passed to presenter.showUserData.
        if (enabled) {
            row.setOnClickListener(v -> presenter.showUserData(login));
        }
        binding.layoutSessions.addView(row);
    }

    @Override
    public void setFlagVisible(boolean visible) {
        show(binding.multimediaContent, visible);
    }

    @Override
    public void setSaveEnabled(boolean admin) {
        show(binding.blockUser, admin);
    }

    @Override
    public void setEnabledState(boolean visible) {
        show(binding.layoutSecurity, visible);
        show(binding.titleSecurity, visible);
    }

    @Override
    public void showStatus(boolean passwordAllowed, String message) {
        // The expiry line shows or hides based only on whether message is empty, regardless of
        // passwordAllowed; message must not be null.
        show(binding.layoutPassword, passwordAllowed);
        binding.passwordExpiration.setText(message);
        show(binding.passwordExpiration, !message.isEmpty());
    }

    @Override
    public void showEmptyList() {
        // No empty-state view is drawn; this only ends loading.
        hideLoading();
    }

    @Override
    public void onRefresh() {
        // Restarts loading in the same way onResume does.
        presenter.showLoading();
    }

    @Override
    public void showErrorMessage(String message) {
        // The message goes into the steps text under the app links row, not into a dialog.
        binding.appLinksSettingsSteps.setText(message);
    }

    @Override
    public void setDeleteEnabled(boolean visible) {
        show(binding.removeAccount, visible);
    }

    @Override
    public void startActivityForIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        show(binding.layoutNotificationPush, visible);
    }

    @Override
    public void showActionButton(String label, View.OnClickListener listener) {
        // Both the label and the click action of the language row come from the presenter; each
        // call replaces the previous listener.
        binding.changeLanguage.setText(label);
        binding.changeLanguage.setOnClickListener(listener);
    }

    @Override
    public void setPinEnabled(boolean enabled) {
        // Does the same as setTermsChecked: it sets the ydev switch silently and shows the ydev
        // cache row only while the switch is on.
        setChecked(binding.allowYdevMode, enabled);
        show(binding.cleanYdevCache, enabled);
    }

    /**
     * The battery whitelist: the section shows when the company asks for it; its text and the
     * shortcut to the system list show while the app is still optimised.
     */
    @Override
    public void showConfirmation(boolean visible, boolean showText, boolean clickable, String message) {
        // The three flags are independent. With visible true and clickable false, the row shows
        // but its listener is null, so a tap does nothing. With showText false, the message is
        // still set but kept hidden.
        show(binding.protectedApps, visible);
        binding.protectedAppsInfo.setText(message);
        show(binding.protectedAppsInfo, showText);
        binding.protectedApps.setOnClickListener(clickable
                ? v -> startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)) : null);
    }

    @Override
    public void setButtonsEnabled(boolean visible, boolean checked) {
        // Visibility is applied first and the checked state is set silently after it, so the chat
        // listener never fires from here.
        show(binding.allowChat, visible);
        setChecked(binding.allowChat, checked);
    }

    @Override
    public void showOptions(String[] labels) {
        // which is the tapped index in labels, and it is passed to presenter.setProgress
        // unchanged.
        DialogHelper.showChoiceDialogSimple(host(), labels, (dialog, which) -> presenter.setProgress(which));
    }

    @Override
    public void showPhone(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /** The autoplay options; selected is the stored index. */
    @Override
    public void showItems(int selected, ArrayList options, boolean enabled) {
        // The adapter and selection are set before the listener is attached, and a Spinner can
        // still report its initial position after layout. The position != selected check drops
        // that report. Example: with selected 1, a report of 1 is ignored, and a pick of 2 calls
        // setCounter(2).
        show(binding.llAutoplayVideo, enabled);
        binding.spAutoplayOption.setAdapter(new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_dropdown_item, options));
        binding.spAutoplayOption.setSelection(selected, false);
        binding.spAutoplayOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != selected) {
                    presenter.setCounter(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void finishScreen() {
        // Only reveals the app links section; the fragment itself stays open.
        show(binding.appLinksSection, true);
    }

    @Override
    public void setLanguageEnabled(boolean enabled) {
        show(binding.homeContent, enabled);
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        show(binding.layoutFavourites, enabled);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            // Delegates to BaseFragment's loading indicator.
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void setEditable(boolean visible) {
        show(binding.layoutChangeSession, visible);
    }

    @Override
    public void setVisibleFlag(boolean visible) {
        show(binding.help, visible);
    }

    @Override
    public void setNotificationsEnabled(boolean visible) {
        show(binding.titleHosts, visible);
    }

    @Override
    public void setSwitchState(boolean hasPin) {
        show(binding.changeSecurityPin, hasPin);
    }

    @Override
    public void setVisibilityFlags(boolean available, boolean checked) {
        show(binding.layoutFingerprint, available);
        setChecked(binding.allowFingerprint, checked);
    }

    @Override
    public void hideContent() {
        // Hides the whole screen; reloadData makes it visible again.
        show(binding.getRootView(), false);
    }

    @Override
    public void showTitleText(String text) {
        binding.removeAccount.setText(text);
    }

    @Override
    public void showSubtitle(String text) {
        binding.firebaseToken.setText(text);
    }

    @Override
    public void showFailure(HappyException ex) {
        // getActivity is null once the fragment is detached, and in that case the error is
        // dropped.
        if (host() != null) {
            host().handleError(ex);
        }
    }

    @Override
    public void reloadData() {
        show(binding.getRootView(), true);
    }

    @Override
    public void setTermsChecked(boolean checked) {
        setChecked(binding.allowYdevMode, checked);
        show(binding.cleanYdevCache, checked);
    }

    @Override
    public void showProgress(String message) {
        // Shows the text through BaseFragment's info message rather than as a progress indicator.
        showInfoMessage(message);
    }

    @Override
    public void showErrorDialog(String title, String message) {
        DialogHelper.showMessage(host(), title, message);
    }

    @Override
    public void setAccountsVisible(boolean visible) {
        // The account rows and the add button always show or hide together.
        show(binding.layoutSessions, visible);
        show(binding.addSession, visible);
    }

    @Override
    public void refreshView() {
        // Removes only the account rows built by showAccountDialog; the other sections stay as
        // they are.
        binding.layoutSessions.removeAllViews();
    }

    @Override
    public void showStaticOptions() {
        // All labels come from SessionStore texts looked up by key; only the session title gets
        // the accent colour.
        binding.titleSession.setText(SessionStore.getText("SESSION"));
        binding.titleSecurity.setText(SessionStore.getText("SECURITY"));
        binding.titleNoti.setText(SessionStore.getText("NOTIFICATIONS"));
        binding.titleLegal.setText(SessionStore.getText("LEGAL_TEXTS"));
        binding.titleOther.setText(SessionStore.getText("OTHERS"));
        binding.changePassword.setText(SessionStore.getText("PASSWORD_CHANGE"));
        binding.addSession.setText(SessionStore.getText("ADD_ACCOUNT"));
        binding.blockUser.setText(SessionStore.getText("BLOCKED_USERS"));
        binding.homeContent.setText(SessionStore.getText("HOME_CONTENT"));
        binding.setupNotifications.setText(SessionStore.getText("NOTIFICATIONS_SETTINGS"));
        binding.reviewLegal.setText(SessionStore.getText("LEGAL_TEXTS"));
        binding.cleanCache.setText(SessionStore.getText("CLEAN_CACHE"));
        binding.sandbox.setText(SessionStore.getText("SANDBOX"));
        binding.help.setText(SessionStore.getText("HELP"));
        binding.allowChat.setText(SessionStore.getText("ALLOW_RECEIVE_PRIVATE_CHAT"));
        binding.allowFingerprint.setText(SessionStore.getText("REQUIRE_USE_FINGERPRINT"));
        binding.allowYdevMode.setText(SessionStore.getText("YDEV_ACTIVATE_LABEL"));
        binding.showDebugViews.setText(SessionStore.getText("SHOW_DEBUG_VIEWS"));
        binding.appLinksSettings.setText(SessionStore.getText("APP_LINK_SETTINGS"));
        binding.protectedAppsTitle.setText(SessionStore.getText("OPTIMIZED_APPS"));
        binding.titleSession.setTextColor(CommonUtils.accentColor);
    }

    @Override
    public void finishLoading() {
        // Same effect as showEmptyList: it hides the loading indicator.
        hideLoading();
    }
}
