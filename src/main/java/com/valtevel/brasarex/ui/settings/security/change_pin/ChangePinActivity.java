/*
 * Screen for changing the security PIN and for the forgotten-PIN flow, with a PinPresenter driving
 * it through the PinView methods. onCreate passes the launching intent's extras to
 * presenter.restoreState before initViews, so a relaunched instance can pick up the "reset_true"
 * flag that showRegisterSuccess puts on it. The forgotten-PIN link calls presenter.onChangePin.
 * Confirming the dialog from showChangePin calls loadData, and showRegisterSuccess restarts this
 * activity with the flag. The change button submits the form, and the dialog from showFinish
 * closes the screen on OK.
 */
package com.valtevel.brasarex.ui.settings.security.change_pin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import databinding.ChangePinBinding;

import pin.register.PinPresenter;
import pin.register.PinPresenterImpl;
import pin.register.PinView;

public class ChangePinActivity extends BaseActivity implements PinView {

    /**
     * Created in onCreate; every click and dialog handler forwards to it.
     */
    private PinPresenter pinPresenter;
    private ChangePinBinding binding;

    @Override
    public void showErrorDialog(final String title, final String message) {
        DialogHelper.showMessage(this,title, message);
    }

    @Override
    public void showFinish() {
        // The dialog has an empty title, and its OK button runs onPinChangedOk, which finishes the
        // activity.
        DialogHelper.showConfirmDialog(this,"",
                SessionStore.getText("SECURITY_PIN_CHANGED"), getString(android.R.string.ok),this::onPinChangedOk);
    }

    @Override
    public void showChangePin() {
        // Only the continue button is wired to a handler here; it runs onPinConfirmed, which calls
        // presenter.loadData.
        DialogHelper.showConfirmWithCancel(this, "",
                SessionStore.getText("CONFIRMATION_MSG_PIN"), SessionStore.getText("CONTINUE"), SessionStore.getText("CANCEL"), this::onPinConfirmed);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showRegisterSuccess() {
        // Starts a new copy of this same activity with boolean extra "reset_true" set to true,
        // then finishes the current one, so only the new copy stays. That copy hands the extra to
        // restoreState in its onCreate.
        Intent intent = new Intent(getActivity(), ChangePinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("reset_true", true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void setupInputs() {
        binding.changeButton.setText(SessionStore.getText("CHANGE"));
        binding.changeButton.setColorButton(AppColors.accentColor);
        binding.changeButton.setClickListener(this::onChangeClicked);
    }

    @Override
    public void showResetHint() {
        // The same localized text serves as the hint and the label of the new-PIN input.
        binding.pinInput.setHint(SessionStore.getText("CODE_RECEIVED_MAIL"));
        binding.pinLabel.setText(SessionStore.getText("CODE_RECEIVED_MAIL"));
    }

    @Override
    public void setPinEnabled(boolean pinVisible) {
        // The text, color and click listener are set on every call; only the visibility depends on
        // pinVisible, and GONE also removes the link's space from the layout.
        binding.forgotPinText.setText(SessionStore.getText("FORGOTTEN_MY_PIN"));
        binding.forgotPinText.setTextColor(AppColors.accentColor);
        binding.forgotPinText.setOnClickListener(this::onForgotPinClicked);
        if (pinVisible)
            binding.forgotPinText.setVisibility(View.VISIBLE);
        else
            binding.forgotPinText.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public void errorService(HappyException e) {
        handleError(e);
    }

    @Override
    public Activity getActivity() {
        // Returns the activity itself; showRegisterSuccess uses it to build the restart intent.
        return this;
    }

    @Override
    public void clearInputErrors() {
        // Reapplies the app tint to each of the three PIN inputs.
        AppColors.tintEditText(binding.pinInput);
        AppColors.tintEditText(binding.confirmPinInput);
        AppColors.tintEditText(binding.currentPinInput);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ChangePinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pinPresenter = new PinPresenterImpl(this);
        // getExtras() returns null when the intent carries no extras, so restoreState can receive
        // null on a normal launch.
        if (getIntent() != null) {
            pinPresenter.restoreState(getIntent().getExtras());
        }

        setupToolbar();
        // Runs after the binding and toolbar exist, because the presenter calls back into view
        // methods such as setupInputs and setPinEnabled that use the binding.
        pinPresenter.initViews();
    }

    @Override
    public String getPin(){
        // getText can return null, and then an empty string is returned so the presenter never
        // gets null.
        return binding.pinInput.getText() != null ? binding.pinInput.getText().toString() : "";
    }

    @Override
    public String getConfirmPin(){
        return binding.confirmPinInput.getText() != null ? binding.confirmPinInput.getText().toString() : "";
    }

    @Override
    public String getCurrentPin(){
        return binding.currentPinInput.getText() != null ? binding.currentPinInput.getText().toString() : "";
    }

    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        setTitleAndColor(SessionStore.getText("CHANGE_SECURITY_PIN"), AppColors.accentColor);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opción de “Atrás”
        finish();

        // Any menu item finishes the activity before the default handling runs.
        return super.onOptionsItemSelected(item);
    }

    private void onChangeClicked(View view) {
        // Validation and the request are left to the presenter, which reads the inputs through the
        // getters.
        pinPresenter.submitForm();
    }

    private void onForgotPinClicked(View view) {
        // Asks to mail a code (showChangePin); onResetPin is the end of a change (showFinish).
        pinPresenter.onChangePin();
    }

    private void onPinConfirmed(DialogInterface dialog, int which) {
        // Runs only from the continue button of the showChangePin dialog.
        pinPresenter.loadData();
    }

    private void onPinChangedOk(DialogInterface dialog, int which){
        // Closing the screen is the only step after a successful change.
        finish();
    }
}
