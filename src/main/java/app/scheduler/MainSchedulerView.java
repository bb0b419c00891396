/*
 * Screen contract for the main scheduler flow. MainSchedulerInteractor calls back into it with
 * login results, alerts, whatsup results, errors and the end of loading. The remaining members
 * cover navigation, deep links, permission and version checks, and states such as empty,
 * onboarding, maintenance and biometric prompts.
 */
package app.scheduler;

import android.net.Uri;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.events.BusEvent;
import credentials.Credentials;

public interface MainSchedulerView {
    void navigateToHome();

    void showFingerprintLogin();

    void openDeepLink(Bundle extras, Uri uri, String url);

    void showSettings();

    void showNotifications();

    void showWhatsup(ResponseWhatsup response);

    void showPasswordExpired();

    void showMessage(String message);

    void showClientData(String user, String password, String clientId);

    void showClientLogin(Credentials request, int needsBiometric);

    /**
     * previous holds the cached login JSON read before this call, or "" after a connection
     * failure.
     */
    void showLogin(ResponseLogin responseBasic, String json, String previous);

    void goToMain();

    boolean hasPermission(BusEvent eventId, boolean needsAccess);

    void errorService(HappyException e);

    void finishLoading();

    ResponseLogin getUserData();

    /**
     * update echoes the update_cache flag of the request. cache holds the earlier cached
     * notifications JSON, or "" when no user or notifications were available.
     */
    void showAlerts(ResponseNotifications notifications, boolean update, String cache);

    void showRestart();

    void showError(String errorMessage);

    void showLoadingDialog();

    /**
     * A failed whatsup request passes null with needsBiometric false.
     */
    void showWhatsupResult(ResponseWhatsup whatsup, boolean needsBiometric);

    boolean isVersionAllowed(int statusCode);

    boolean isSessionExpired();

    void showEmptyState();

    void showOnboarding();

    void showMaintenance();

    void showBiometricPrompt();
}
