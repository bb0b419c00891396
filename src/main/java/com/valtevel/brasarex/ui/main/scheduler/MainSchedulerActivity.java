/*
 * Decides on start which of three paths a session takes, then drives MainSchedulerInteractor and
 * reacts to its callbacks through the MainSchedulerView methods. A fresh login goes straight to
 * the what's up request. A stored session first renews its login. No stored user sends the app to
 * the login screen. showWhatsupResult then either asks for biometrics or calls navigateToHome,
 * which requests alerts and, if needed, push settings, before goToMain forwards this activity's
 * intent to MainLeftActivity and finishes.
 */
package com.valtevel.brasarex.ui.main.scheduler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.ui.biometric.BiometricActivity;
import com.valtevel.brasarex.ui.login.login.LoginActivity;
import com.valtevel.brasarex.ui.maintenance.MaintenanceActivity;
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity;
import com.valtevel.brasarex.ui.notifications.NotificationsActivity;
import com.valtevel.brasarex.ui.settings.SettingsActivity;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.events.EventBus;
import app.events.BusEvent;
import app.http.ResponseStatus;
import credentials.Credentials;
import app.scheduler.MainSchedulerInteractor;
import app.scheduler.MainSchedulerView;
import app.whatsup.WhatsupChecker;

/**
 * The home of the scheduler menu (menu type 2): it runs the session's start-up work through
 * MainSchedulerInteractor (renewing the login, the what's up summary, the alerts and the push
 * token) and then hands the user on to the main screen with the intent that opened it.
 */
public class MainSchedulerActivity extends BaseActivity implements MainSchedulerView {

    private MainSchedulerInteractor interactor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interactor = new MainSchedulerInteractor(this);
        interactor.setView(this);
        if (interactor.shouldCleanCache()) {
            interactor.cleanCache();
        }
        // The first branch needs both the login extra and stored user data; the extra alone, with
        // no user data, falls through to the restart branch.
        if (getIntent().getBooleanExtra("login", false) && interactor.getUserData() != null) {
            // the login screen has just signed in: the session only needs its summary
            interactor.setLoggedIn(true);
            interactor.requestWhatsup(interactor.isFingerprintEnabled());
        } else if (interactor.getUserData() != null) {
            // The loading dialog stays up until a callback calls finishLoading, as
            // showWhatsupResult does.
            showLoadingDialog();
            interactor.requestBasicLogin();
        } else {
            showRestart();
        }
    }

    @Override
    public void navigateToHome() {
        interactor.requestAlerts(true);
        // Push settings are requested only while the token is not marked as sent.
        if (!interactor.isTokenSent()) {
            interactor.requestPushSettings();
        }
        goToMain();
    }

    @Override
    public void goToMain() {
        Intent intent = new Intent(this, MainLeftActivity.class);
        // Action, data and extras are copied so a deep link or push payload that opened this
        // screen reaches the main screen.
        intent.setAction(getIntent().getAction());
        intent.setData(getIntent().getData());
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // Clearing the task removes this screen from the back stack, and finish ends it as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showFingerprintLogin() {
        showBiometricPrompt();
    }

    @Override
    public void showBiometricPrompt() {
        launchForResult(new Intent(this, BiometricActivity.class), result -> {
            // Only result code 136 continues to home; any other result does nothing here.
            if (((ActivityResult) result).getResultCode() == 136) {
                navigateToHome();
            }
        });
    }

    @Override
    public void openDeepLink(Bundle extras, Uri uri, String url) {
        // Changes this activity's own intent because goToMain copies from getIntent(). A non-null
        // uri wins over url, and an empty url leaves no data.
        Intent intent = getIntent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setData(uri != null ? uri : (TextUtils.isEmpty(url) ? null : Uri.parse(url)));
        goToMain();
    }

    @Override
    public void showSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void showNotifications() {
        startActivity(new Intent(this, NotificationsActivity.class));
    }

    @Override
    public void showWhatsup(ResponseWhatsup response) {
        new WhatsupChecker(this).check(response, whatsup -> { });
    }

    @Override
    public void showPasswordExpired() {
        showMessage(SessionStore.getText("PASSWORD_EXPIRATION_INFO"));
    }

    @Override
    public void showMessage(String message) {
        DialogHelper.showMessage(this, "", message);
    }

    @Override
    public void showError(String errorMessage) {
        showMessage(errorMessage);
    }

    @Override
    public void showClientData(String user, String password, String clientId) {
        // Only the client id is stored.
        interactor.saveClientId(clientId);
    }

    @Override
    public void showClientLogin(Credentials request, int needsBiometric) {
        showLoadingDialog();
        interactor.requestClientLogin(request, needsBiometric);
    }

    @Override
    public void showLogin(ResponseLogin responseBasic, String json, String previous) {
        // Without a response or its JSON, the session is neither saved nor marked logged in.
        if (responseBasic == null || TextUtils.isEmpty(json)) {
            return;
        }
        // The session is saved and marked logged in before the what's up request, whose result
        // leads on to biometrics or home.
        interactor.saveLoginSession(responseBasic, json);
        interactor.setLoggedIn(true);
        interactor.requestWhatsup(interactor.isFingerprintEnabled());
    }

    @Override
    public boolean hasPermission(BusEvent eventId, boolean needsAccess) {
        ResponseLogin userData = getUserData();
        // Allowed when user data exists and either no access is needed or access is not
        // restricted. With needsAccess true and a restricted user, the event is not dispatched and
        // false is returned.
        boolean allowed = userData != null && (!needsAccess || !userData.isAccessRestricted());
        if (allowed) {
            EventBus.dispatch(eventId, null);
        }
        return allowed;
    }

    @Override
    public void errorService(HappyException e) {
        handleError(e);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public ResponseLogin getUserData() {
        return interactor.getUserData();
    }

    @Override
    public void showAlerts(ResponseNotifications notifications, boolean update, String cache) {
        // Asks for a what's up check only for a non-null update.
        if (notifications != null && update) {
            EventBus.dispatch(BusEvent.CHECK_WHATSUP, null);
        }
    }

    @Override
    public void showRestart() {
        // The logged-in flag is cleared before the login screen replaces the task, so
        // isSessionExpired then reports true.
        interactor.setLoggedIn(false);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWhatsupResult(ResponseWhatsup whatsup, boolean needsBiometric) {
        finishLoading();
        // An invalid what's up response is skipped, but the flow still continues to biometrics or
        // home.
        if (new WhatsupChecker(this).isValid(whatsup)) {
            showWhatsup(whatsup);
        }
        if (needsBiometric) {
            showBiometricPrompt();
        } else {
            navigateToHome();
        }
    }

    @Override
    public boolean isVersionAllowed(int statusCode) {
        // Every status code except the version-requirement code counts as allowed.
        return statusCode != ResponseStatus.VERSION_REQUIREMENT.getCode();
    }

    @Override
    public boolean isSessionExpired() {
        return !interactor.isLoggedIn();
    }

    @Override
    public void showEmptyState() {
        goToMain();
    }

    @Override
    public void showOnboarding() {
        goToMain();
    }

    @Override
    public void showMaintenance() {
        // The mode is set before the maintenance screen starts; this activity is not finished, so
        // it stays under it.
        MaintenanceActivity.setMaintenanceMode(true);
        startActivity(new Intent(this, MaintenanceActivity.class));
    }
}
