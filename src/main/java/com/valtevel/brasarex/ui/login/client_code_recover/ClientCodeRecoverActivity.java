/*
 * Runs the screen where a user enters an email to recover a client code. `onCreate` inflates the
 * layout and creates the presenter with this view. `initView` then sets the status bar and
 * toolbar, the email hint and the send listener. The send button passes the typed email to the
 * presenter. The presenter reports back through `showEmailError`, `showSuccess` and the loading
 * and error methods, and the success dialog's button closes the screen.
 */
package com.valtevel.brasarex.ui.login.client_code_recover;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import clientcoderecover.ClientCodeRecoverPresenter;
import clientcoderecover.ClientCodeRecoverPresenterImpl;
import clientcoderecover.ClientCodeRecoverView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import bindings.ActivityClientCodeRecoverBinding;

import app.res.attrs.DrawableLoader;

import java.util.Objects;

public class ClientCodeRecoverActivity extends BaseActivity implements ClientCodeRecoverView {

    /**
     * Inflated in onCreate; initView and every view method depend on it.
     */
    private ActivityClientCodeRecoverBinding binding;

    /**
     * Created before initView so the send listener always has a presenter to call.
     */
    private ClientCodeRecoverPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityClientCodeRecoverBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new ClientCodeRecoverPresenterImpl(this);
        initView();
    }

    /**
     * Styling runs first so the toolbar exists before the hint and listener are set.
     */
    private void initView() {
        setupStyle();
        setEmailHint();
        setupListeners();
    }

    private void setupStyle() {
        Resources resources = getResources();
        setStatusBarColor(resources.getColor(R.color.colorAccent));
        setupToolbar();
    }

    private void setupListeners() {
        binding.sendButton.setOnClickListener(this::onSubmitClicked);
    }

    private void onSubmitClicked(View view) {
        // Throws NullPointerException if the field returns null text; email validation is left to
        // the presenter.
        presenter.submitEmail(Objects.requireNonNull(binding.emailInput.getText()).toString());
    }

    /**
     * Passed as the success dialog's button action, closing this screen and returning to code
     * entry.
     */
    private void onDoneClicked(View view) {
        finish();
    }

    private void setEmailHint() {
        binding.emailInput.setHint(Localizer.getText("EMAIL"));
    }


    /**
     * Carries no extras; ClientCodeActivity starts it with startActivity.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ClientCodeRecoverActivity.class);
    }


    @Override
    public void showEmailError() {
        // Uses a fixed localized title and mail error message regardless of which check failed in
        // the presenter.
        showError(Localizer.getText("FORM_ERROR_MSG"), Localizer.getText("LOGIN_FORM_ERROR_MAIL"));
    }

    @Override
    public void showSuccess() {
        // The icon is passed as the resource id turned into a string, and the button colour comes
        // from the shared static CommonUtils.accentColor, which RegisterActivity.showClient
        // overwrites with a client colour.
        DialogHelper.showInfoDialog(
                this,
                Localizer.getText("REQUEST_CLIENT_CODE_SUCCESS_TITLE"),
                Localizer.getText("REQUEST_CLIENT_CODE_SUCCESS_MSG"),
                String.valueOf(R.drawable.wh_register_ok),
                Localizer.getText("UNDERSTOOD"),
                CommonUtils.accentColor,
                (this::onDoneClicked)
        );
    }

    @Override
    public void showLoading(String message) {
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

    /**
     * Returns the application context, not the activity.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * The back icon is tinted with the colorAccent resource; if it fails to load, the default
     * indicator stays.
     */
    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Localizer.getText("RECEIVE_CODE"));
            Resources resources = getResources();
            Drawable ico_back = DrawableLoader.loadDrawable(resources, R.drawable.ww_ico_back, null);
            if (ico_back != null) {
                ico_back.setColorFilter(resources.getColor(R.color.colorAccent),
                        PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(ico_back);
            }
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * No dialog is shown once the activity is finishing or destroyed; the loading dialog is hidden
     * first.
     */
    @Override
    public void showError(String title, String message) {
        if (!isFinishing() && !isDestroyed()) {
            hideLoadingDialog();
            DialogHelper.showMessage(this, title, message);
        }
    }


}
