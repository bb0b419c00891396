/*
 * Hosts the registration form shown after a code has been verified. It inflates the form and
 * builds the toolbar, then hands the launch extras to a presenter. The presenter fills the names
 * and password hint, applies client colors and logo, and validates input. The presenter reads
 * field values back through getFormData. It calls back into this screen to show or hide a loading
 * dialog, show errors, or finish with RESULT_OK once the server accepts the account. The theme
 * color chosen here is also written to process-wide holders, so it outlives this screen.
 */
package com.valtevel.brasarex.ui.login.create_account.register_user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.AppColors;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import java.util.HashMap;

import app.binding.RegisterUserViewBinding;

import app.res.attrs.DrawableLoader;

import app.theme.SelectedColor;

import app.image.ActivityImageRequestBuilder;
import com.valtevel.brasarex.utils.ImageLoader;

import contract.RegisterUserPresenterContract;
import contract.RegisterUserView;

public class RegisterUserActivity extends BaseActivity implements RegisterUserView {

    /*------------------------------------------------------------------------------
     *
     *       ATRIBUTOS
     *
     -------------------------------------------------------------------------------*/
    private RegisterUserPresenterContract presenter;
    /**
     * Set in onCreate before anything else touches a view; every view access goes through it, so
     * no contract method may run before onCreate.
     */
    private RegisterUserViewBinding binding;


    /*------------------------------------------------------------------------------
     *
     *       VIEW CONTRACT
     *
     -------------------------------------------------------------------------------*/
    @Override
    public HashMap getFormData() {
        // The keys are opaque strings that RegisterUserPresenter.onRegisterClicked reads back by
        // the same literals; changing one side alone makes the presenter get null for that field.
        // Values are the raw, untrimmed field text.
        HashMap formData = new HashMap<>();
        formData.put("85165656", binding.etName.getText().toString());
        formData.put("85165657", binding.etSurname.getText().toString());
        formData.put("85165658", binding.etPassword.getText().toString());
        formData.put("85165659", binding.etConfirmPassword.getText().toString());
        return formData;
    }

    @Override
    public void fillForm(ResponseRegisterVerification data) {
        binding.etName.setText(data.getName());
        binding.etSurname.setText(data.getLastName());
        // The hint comes from a localized key built from the server's password level, for example
        // level 2 reads the key PASSWORD_LEVEL_2.
        binding.labelMinPassword.setText(Localizer.getText("PASSWORD_LEVEL_" + data.getPasswordLevel()));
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
    public void onRegisterSuccess() {
        // RESULT_OK is what VerificationCodeActivity waits for before finishing itself, so the
        // whole sign-up chain closes back to its caller.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        // Returns the application context, not this activity, so the interactor and DbHelper built
        // from it get a context not tied to this screen's lifetime.
        return getApplicationContext();
    }

    /*-------------------------------------------------------------
     *
     * HELPER
     *
     * -------------------------------------------------------------
     */
    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(Localizer.getText("REGISTRY"));
            // The arrow is tinted with the static accent resource; a client color from
            // applyBranding recolors only the register button, not this arrow.
            Drawable backArrow = DrawableLoader.getDrawable(getResources(), R.drawable.ic_back_arrow,null);
            if (backArrow != null) {
                backArrow.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
                ab.setHomeAsUpIndicator(backArrow);
            }
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showErrorDialog(String title, String message) {
        // Skips the dialog once the activity is finishing or destroyed, since a dialog cannot be
        // shown on a dead window; the loading dialog is hidden first so the error does not sit
        // under it.
        if(!isFinishing() && !isDestroyed()){
            hideLoadingDialog();
            DialogHelper.showMessage(this, title, message);
        }
    }

    /*-------------------------------------------------------------
     *
     * LIFECYCLE
     *
     * -------------------------------------------------------------
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: binding and toolbar must exist before the presenter is created, because
        // start() may call fillForm and applyBranding, which write to bound views, and
        // readArguments must run before start() so the verification data is present.
        binding = RegisterUserViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        setStatusBarColor(getResources().getColor(R.color.colorAccent));
        setupToolbar();
        this.presenter = new RegisterUserPresenter(this);
        // Without extras the presenter keeps a null verification, and start() then leaves the form
        // empty and unbranded.
        if(getIntent() != null) {
            presenter.readArguments(getIntent().getExtras());
        }
        presenter.start();

        binding.btnRegister.setText(Localizer.getText("REGISTER"));
        binding.btnRegister.setOnClickListener(v-> onRegisterClicked(v));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow just closes the screen without setting a result, so the caller sees
        // RESULT_CANCELED.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*-------------------------------------------------------------
     *
     * INTERACTIONS
     *
     * -------------------------------------------------------------
     */
    private void onRegisterClicked(View view) {
        presenter.onRegisterClicked();
    }

    @Override
    public void applyBranding(String logo, String hexColorSelected, String helloText, String changeBrandingText, String branding) {

        ((ActivityImageRequestBuilder) ImageLoader.with(binding.registerLogo))
                .load(logo, true, true);
        applyThemeColor(hexColorSelected);
    }

    private void applyThemeColor(String hexColorSelected) {
        // Color.parseColor throws IllegalArgumentException for a string that is not a color such
        // as #RRGGBB, and nothing here catches it.
        int colorSelected = Color.parseColor(hexColorSelected);

        // Writes the color into two process-wide holders so later screens pick it up as the
        // accent, not only this button.
        AppColors.accentColor = colorSelected;
        SelectedColor.instance.setSelectedColor(colorSelected);

        // SRC_ATOP tints the button's background drawable with the chosen color while keeping its
        // shape.
        binding.btnRegister.getBackground().setColorFilter(colorSelected, PorterDuff.Mode.SRC_ATOP);
    }

}
