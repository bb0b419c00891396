/*
 * Shows the code-entry step of sign-up: the user types a verification code and taps verify. On
 * success the screen opens RegisterUserActivity with the server's verification data, the email and
 * the client. The presenter is built in onCreate from the launch intent and at once asks this
 * screen to apply the client's color, logo and text. When the register screen returns RESULT_OK,
 * this screen also finishes with RESULT_OK, passing the outcome to its own caller. Any other
 * result leaves the user here to retry.
 */
package com.valtevel.brasarex.ui.login.create_account.verification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.ui.login.create_account.register_user.RegisterUserActivity;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.Localizer;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import app.binding.RegisterVerificationCodeBinding;

import app.res.attrs.DrawableLoader;

import app.theme.SelectedColor;

import app.image.ActivityImageRequestBuilder;
import com.valtevel.brasarex.utils.ImageLoader;

public class VerificationCodeActivity extends BaseActivity implements VerificationView {

    /*------------------------------------------------------------------------------
     *
     *       ATRIBUTOS
     *
     -------------------------------------------------------------------------------*/
    private VerificationPresenterContract presenter;
    private RegisterVerificationCodeBinding binding;

    /*------------------------------------------------------------------------------
     *
     *       LIFE-CYCLE
     *
     -------------------------------------------------------------------------------*/
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = RegisterVerificationCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarColor(getResources().getColor(R.color.colorAccent));
        setupToolbar();
        // The presenter's constructor calls showClientInfo immediately, so the binding and toolbar
        // must be ready before this line; the email and client extras are read from the intent
        // there.
        this.presenter = new VerificationPresenter(this, getIntent());

        binding.etVerify.setHint(Localizer.getText("CODE_CODE_PLACEHOLDER"));
        binding.btnNext.setText(Localizer.getText("VERIFY"));
        binding.btnNext.setOnClickListener(v->onVerifyClicked(v));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

/*------------------------------------------------------------------------------
     *
     *       VIEW CONTRACT
     *
     -------------------------------------------------------------------------------*/
    @Override
    public void showClientInfo(ResponseClientCode client) {

        // With no client, the default accent colors set up by setupToolbar stay in place.
        if(client != null) {

            // parseColor throws for a malformed color string, and nothing here catches it.
            int colorSelected = Color.parseColor(client.getColor());

            // Stored in shared holders so later screens, such as the register screen, see the same
            // accent.
            AppColors.accentColor = colorSelected;
            SelectedColor.instance.setSelectedColor(colorSelected);

            // Replaces the arrow that setupToolbar tinted with the default accent by one tinted
            // with the client color.
            Drawable backArrow = DrawableLoader.getDrawable(getResources(), R.drawable.ic_back_arrow,null);
            if (backArrow != null) {
                backArrow.setColorFilter(colorSelected, PorterDuff.Mode.SRC_ATOP);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setHomeAsUpIndicator(backArrow);
                }
            }
            setStatusBarColor(colorSelected);

            // A client without a logo URL falls back to a bundled resource id; otherwise the URL
            // is loaded.
            if (TextUtils.isEmpty(client.getLogo())) {

                ((ActivityImageRequestBuilder) ImageLoader.with(binding.registerLogo))
                        .setImageResource(client.getLogoResource());
            }
            else {
                ((ActivityImageRequestBuilder) ImageLoader.with(binding.registerLogo))
                        .load(client.getLogo(), true, true);
            }
            binding.registerLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // The custom text is optional: the label keeps its layout text unless register2 is
            // present and non-empty.
            if(client.getCustomText() != null && !TextUtils.isEmpty(client.getCustomText().getRegister2())) {

                binding.labelRegister.setText(client.getCustomText().getRegister2());
            }
            // Tints the verify button to the client color, matching the arrow and status bar.
            binding.btnNext.getBackground().setColorFilter(colorSelected, PorterDuff.Mode.SRC_ATOP);

        }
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

    @Override
    public android.app.Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Application context, so the interactor and DbHelper built from it are not tied to this
        // activity.
        return getApplicationContext();
    }

    @Override
    public void navigateToRegister(ResponseRegisterVerification verification, String email) {

        // These extras keys must match the ones RegisterUserPresenter.readArguments reads:
        // responseVerification, email and client.
        Intent intent = new Intent(getApplicationContext(), RegisterUserActivity.class);
        intent.putExtra("responseVerification", verification);
        intent.putExtra("email", email);
        // The client is taken from the presenter, which read it from this activity's own intent,
        // and is forwarded to the next step.
        intent.putExtra("client", presenter.getClient());
        // The inherited launcher routes the register screen's result to handleActivityResult.
        launcher.launch(intent, result -> handleActivityResult((androidx.activity.result.ActivityResult) result));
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
        // Skips the dialog once the activity is finishing or destroyed; the loading dialog is
        // hidden first so the error is not covered.
        if(!isFinishing() && !isDestroyed()){
            hideLoadingDialog();
            DialogHelper.showMessage(this, title, message);
        }
    }



    /*-------------------------------------------------------------
     *
     * INTERACTION
     *
     * -------------------------------------------------------------
     */
    private void onVerifyClicked(View view) {
       // The raw text is passed untrimmed; the presenter checks only that it is non-empty.
       presenter.onVerifyClicked(binding.etVerify.getText().toString());
    }

    /*-------------------------------------------------------------
     *
     * CALLBACKS
     *
     * -------------------------------------------------------------
     */
    private void handleActivityResult(androidx.activity.result.ActivityResult result) {

        // Only success propagates; a cancelled register screen keeps this one open so the code can
        // be entered again.
        if(result.getResultCode() == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
