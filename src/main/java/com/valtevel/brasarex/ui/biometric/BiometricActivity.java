/*
 * Lock screen that asks for a biometric match before the app can be used again. A
 * BiometricPresenter drives it through the BiometricView callbacks implemented here: texts, click
 * binding, authentication and session outcomes. The static inProgress flag is set on creation and
 * cleared on a successful match, session restore or session end, so other code can tell the lock
 * is showing. A successful match finishes the activity with result code 136.
 */
package com.valtevel.brasarex.ui.biometric;

import androidx.biometric.BiometricPrompt;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.AppLogger;

import app.base.BaseActivity;
import databinding.ActivityBiometricBinding;
import app.session.LogoutType;

import security.BiometricView;
import security.BiometricPresenter;
import security.BiometricPresenterImpl;

public class BiometricActivity extends BaseActivity implements BiometricView {

    final String TAG = "BiometricActivity";
    private ActivityBiometricBinding binding2;

    /**
     * Static, so it is shared across instances and readable without a reference to the activity.
     */
    public static boolean inProgress = false;

    private BiometricPresenter presenter;

    BiometricPrompt biometricPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding2 = ActivityBiometricBinding.inflate(getLayoutInflater());
        setContentView(binding2.getRoot());
        inProgress = true;
        presenter = new BiometricPresenterImpl(this);
        presenter.start();
    }

    @Override
    public void showTexts(String message, String cancel) {
        binding2.messageText.setText(message);
        binding2.unlockButton.setTextColor(CommonUtils.accentColor);
        binding2.cancelButton.setText(cancel);
        binding2.cancelButton.setTextColor(CommonUtils.accentColor);
    }

    @Override
    public void bindClicks() {
        binding2.unlockButton.setOnClickListener(this::onUnlockClick);
        binding2.cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onUnlockClick(View v) {
        authenticate();
    }

    private void onCancelClick(View v) {
        presenter.cancel();
    }

    /**
     * Both session callbacks clear inProgress; this one also resets the presenter.
     */
    @Override
    public void onSessionRestored(ResponseLogin login, LogoutType error) {
        inProgress = false;
        presenter.reset();
    }

    @Override
    public void onSessionEnded() {
        inProgress = false;
    }

    @Override
    public void authenticate() {
        // A new prompt is created on every call, bound to this activity, and its callbacks arrive
        // on the main thread.
        biometricPrompt = new BiometricPrompt(BiometricActivity.this,
                androidx.core.content.ContextCompat.getMainExecutor(this), new BiometricPrompt.AuthenticationCallback() {

            // Errors, including the user dismissing the prompt, are only logged; the lock screen
            // stays up, so the unlock button can start another attempt.
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                AppLogger.warning(TAG, String.format("Error code: %s ErrString: %s", errorCode, errString));
            }

            // A rejected finger is only logged, and the system prompt stays open for another try.
            @Override
            public void onAuthenticationFailed() {
                AppLogger.warning(TAG, "AuthenticationFailed");

            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                inProgress = false;
                // Result code 136 tells the caller the unlock succeeded, and finish returns
                // control to it.
                setResult(136);
                finish();
            }
        });
        biometricPrompt.authenticate(buildPromptInfo());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private BiometricPrompt.PromptInfo buildPromptInfo() {
        // The title is the app name. PromptInfo requires negative button text unless device
        // credentials are allowed, and the localized CANCEL label fills it.
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.app_name))
                .setSubtitle(getString(R.string.app_name) + " " + SessionStore.getText("IS_LOCKED"))
                .setDescription(SessionStore.getText("UNLOCK_WITH_TOUCH_ID"))
                .setNegativeButtonText(SessionStore.getText("CANCEL"))
                .build();
    }
}
