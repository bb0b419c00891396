/*
 * Screen where the user enters their current password, a new password and its confirmation, with a
 * ChangePasswordPresenter driving it through the ChangePasswordView methods. onCreate inflates the
 * binding before it creates the presenter and calls initViews, so view methods called from there
 * can reach the inputs. A click on the change button calls presenter.submitForm, and the presenter
 * reads the three fields through the getters. Loading, errors, the strength level and the success
 * dialog come back through the view methods, and confirming that dialog closes the screen.
 */
package com.valtevel.brasarex.ui.settings.security.change_password;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import databinding.ChangePasswordBinding;

import password.ChangePasswordPresenter;
import password.ChangePasswordPresenterImpl;
import password.ChangePasswordView;

/**
 * Allows the user to change password.
 */
public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {

    /**
     * Assigned in onCreate and read by nearly every view method, so none of them may run before
     * onCreate.
     */
    private ChangePasswordBinding binding;
    private ChangePasswordPresenter presenter;

    @Override
    public void showAlert(final String title, final String message) {
        DialogHelper.showMessage(this,title,message);
    }

    @Override
    public void showPasswordChangedDialog() {
        // The dialog has an empty title, and its OK button runs onPasswordChangedOk, which closes
        // the screen.
        DialogHelper.showConfirmDialog(this,"",
                SessionStore.getText("PASSWORD_CHANGED"), getString(android.R.string.ok),this::onPasswordChangedOk);
    }

    private void onPasswordChangedOk(DialogInterface dialog, int which){
        finish();
    }

    @Override
    public Context getContext() {
        // Hands out the activity itself, not the application context.
        return this;
    }

    @Override
    public void setupSubmitButton() {
        binding.changeButton.setColorButton(AppColors.accentColor);
        // The click goes to onChangeClicked, which only forwards it to presenter.submitForm.
        binding.changeButton.setClickListener(this::onChangeClicked);
        binding.changeButton.setText(SessionStore.getText("CHANGE"));
    }

    @Override
    public void clearInputErrors() {
        // Reapplies the app tint to each of the three inputs.
        AppColors.tintEditText(binding.currentPasswordInput);
        AppColors.tintEditText(binding.newPasswordInput);
        AppColors.tintEditText(binding.confirmPasswordInput);
    }

    @Override
    public void showMessage(String message) {
        // The message is set before the dialog is shown, so the dialog opens with the new text.
        setLoadingMessage(message);
        showLoadingDialog();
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
    public void showPasswordLevel(int level) {
        // A level of 0 or below leaves the text and its visibility as they were; level 3, for
        // example, shows the localized "PASSWORD_LEVEL_3" text.
        if(level > 0) {
            binding.passwordLevelText.setText(SessionStore.getText("PASSWORD_LEVEL_" + level));
            binding.passwordLevelText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);

        // The binding must exist before the presenter is created, because initViews calls back
        // into methods that use it.
        binding = ChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new ChangePasswordPresenterImpl(this);
        setupToolbar();
        presenter.initViews();
    }

    private void onChangeClicked(View view){
        presenter.submitForm();
    }

    @Override
    public String getNewPassword(){
        // getText can return null, and then an empty string is returned so the presenter never
        // gets null.
        return binding.newPasswordInput.getText() != null ? binding.newPasswordInput.getText().toString() : "";
    }

    @Override
    public String getCurrentPassword(){
        return binding.currentPasswordInput.getText() != null ? binding.currentPasswordInput.getText().toString() : "";
    }

    @Override
    public String getPasswordConfirmation(){
        return binding.confirmPasswordInput.getText() != null ? binding.confirmPasswordInput.getText().toString() : "";
    }

    public void setupToolbar() {
        // Registers the toolbar as the action bar, then sets its localized title in the accent
        // color.
        setSupportActionBar(binding.toolbar);
        setTitleAndColor(SessionStore.getText("CHANGE_PASSWORD"), AppColors.accentColor);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opción de “Atrás”
        finish();

        // Every menu item closes the screen; the superclass result is still returned.
        return super.onOptionsItemSelected(item);
    }
}
