/*
 * Shows the screen where the user enters and repeats a new password, and acts as the ClientView
 * for ChangePasswordPresenter. onCreate builds the layout and toolbar, then creates the presenter
 * from the launching Intent. The presenter's constructor may call showToast and showBadge right
 * away, so the binding must already be set. A tap on the change button sends both fields to the
 * presenter, which either calls showError or starts the request. The request's progress and
 * outcome come back through showLoading, finishLoading, errorService and showEmptyState, and on
 * success the screen closes with RESULT_OK.
 */
package com.valtevel.brasarex.ui.login.forgot_password.change_password;

import app.image.ActivityImageRequestBuilder;
import com.valtevel.brasarex.utils.ImageLoader;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import app.binding.ChangePasswordBinding;

import app.res.attrs.DrawableLoader;

import login.ClientView;

import login.LoginView;

public class ChangePasswordActivity extends BaseActivity implements ClientView {
    private ChangePasswordBinding binding;
    private LoginView presenter;

    /**
     * Tints the custom up-arrow drawable with the accent color and installs it. If the drawable
     * can't be loaded, the action bar keeps its default indicator, but up navigation is still
     * enabled.
     */
    public void setupToolbar() {
        setSupportActionBar(this.binding.toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(SessionStore.getText("FORGOT_TITLE"));
            Drawable upArrow = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            if (upArrow != null) {
                upArrow.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
                supportActionBar.setHomeAsUpIndicator(upArrow);
            }
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Hands the raw text of both fields to the presenter without checking it; showDialog does the
     * validation and chooses between an error dialog and the network call.
     */
    private void submitForm(View view) {
        String password = this.binding.etPassword.getText().toString();
        String confirmPassword = this.binding.etConfirmPassword.getText().toString();
        this.presenter.showDialog(password, confirmPassword);
    }

    @Override // login.ClientView
    public void errorService(HappyException ex) {
        handleError(ex);
    }

    @Override // login.ClientView
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override // login.ClientView
    public android.app.Activity getActivity() {
        return this;
    }

    @Override // login.ClientView
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Shows the localized label for the password strength level; for example, level 2 looks up
     * PASSWORD_LEVEL_2. A level of 0 or below leaves the label's visibility as it was.
     */
    @Override // login.ClientView
    public void showBadge(int passwordLevel) {
        if (passwordLevel > 0) {
            this.binding.passwordLevel.setText(SessionStore.getText("PASSWORD_LEVEL_" + passwordLevel));
            this.binding.passwordLevel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after the server accepts the new password; returning RESULT_OK lets the launching
     * screen react to the finished reset.
     */
    @Override // login.ClientView
    public void showEmptyState() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns early while the activity is finishing or destroyed, so a late callback does not try
     * to open a dialog on a closing activity.
     */
    @Override // login.ClientView
    public void showError(String title, String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        hideLoadingDialog();
        DialogHelper.showMessage(this, title, message);
    }

    @Override // login.ClientView
    public void showLoading(String msg) {
        setLoadingMessage(msg);
        showLoadingDialog();
    }

    /**
     * Loads the given string as an image into the logo view; the presenter passes the client logo
     * from the verification response here.
     */
    @Override // login.ClientView
    public void showToast(String message) {
        ((ActivityImageRequestBuilder) ImageLoader.with(this.binding.logo)).load(message, true, true);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangePasswordBinding inflate = ChangePasswordBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setStatusBarColor(getResources().getColor(R.color.colorAccent));
        setupToolbar();
        // Created only after the binding and toolbar are ready, because the constructor may update
        // the logo and password-level label at once.
        this.presenter = new ChangePasswordPresenter(this, getIntent());
        this.binding.etPassword.setHint(SessionStore.getText("PASSWORD"));
        this.binding.etConfirmPassword.setHint(SessionStore.getText("REPEAT_PASSWORD"));
        this.binding.btnChange.setText(SessionStore.getText("FORGOT_ACCOUNT_BUTTON"));
        this.binding.btnChange.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ChangePasswordActivity.this.submitForm(view);
            }
        });
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        int items = item.getItemId();
        // Any other menu item falls through to the default handling.
        if (items == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
