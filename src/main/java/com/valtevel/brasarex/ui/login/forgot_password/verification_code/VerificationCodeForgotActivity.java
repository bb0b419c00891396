/*
 * Shows the forgot-password step where the user types a verification code and then moves on to the
 * change-password screen. onCreate inflates the binding, applies the default accent colour and
 * toolbar, then builds VerificationCodePresenter from the launching intent. That constructor calls
 * showClientInfo at once, so the binding must already exist, and the client's colours overwrite
 * the defaults set just before. A tap on the verify button sends the typed text to the presenter,
 * whose request flow calls back into showMessage, finishLoading, errorService, showDialog and
 * finally navigateToChangePassword. The activity finishes with RESULT_OK only when the
 * change-password screen returns RESULT_OK.
 */
package com.valtevel.brasarex.ui.login.forgot_password.verification_code;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseForgotVerification;
import com.valtevel.brasarex.ui.login.forgot_password.change_password.ChangePasswordActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import androidx.activity.result.ActivityResult;
import app.base.BaseActivity;
import bindings.ActivityVerificationCodeForgotBinding;
import contract.VerificationCodePresenterContract;
import contract.VerificationCodeView;
import app.dialogs.DialogHelper;
import app.res.attrs.DrawableLoader;
import app.image.ActivityImageRequestBuilder;
import com.valtevel.brasarex.utils.ImageLoader;
import app.theme.SelectedColor;

public class VerificationCodeForgotActivity extends BaseActivity implements VerificationCodeView {

    private VerificationCodePresenterContract presenter;
    private ActivityVerificationCodeForgotBinding binding;

    @Override
    public void showMessage(String msg) {

        setLoadingMessage(msg);
        super.showLoadingDialog();
    }

    @Override
    public void errorService(HappyException e) {
        handleError(e);
    }

    @Override
    public void finishLoading() {
        super.hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        // The presenter builds its requester with this context, and the requester reads the app
        // version code and language from it.
        return getApplicationContext();
    }

    @Override
    public void navigateToChangePassword(ResponseForgotVerification response, String emailForgot, String codeForgot) {
        Intent intent = new Intent(this.getApplicationContext(), ChangePasswordActivity.class);
        intent.putExtra("responseVerification", response);
        intent.putExtra("email", emailForgot);
        // The client is null when the intent that opened this screen had no client extra, and it
        // is passed on unchanged in that case.
        intent.putExtra("client", presenter.getClient());
        intent.putExtra("code", codeForgot);

        // The callback runs when ChangePasswordActivity returns and decides whether this screen
        // closes as well.
        launchForResult(
                intent, r -> finishWithSuccess((ActivityResult) r)
        );
    }

    private void finishWithSuccess(ActivityResult result) {
        // Any other result, such as the user backing out of the change-password screen, leaves
        // this screen open so another code can be entered.
        if (result.getResultCode() == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showDialog(String title, String msg) {
        // Skips the dialog while the activity is finishing or destroyed, because a dialog cannot
        // attach to a window that is going away.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessage(this, title, msg);
        }
    }

    @Override
    public void showClientInfo(ResponseClientCode response) {
        if (response != null) {

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the client colour must be a valid colour string. The value is stored in a static
            // field shared beyond this activity.
            CommonUtils.accentColor = Color.parseColor(response.getColor());

            SelectedColor.instance.setSelectedColor(CommonUtils.accentColor);

            // Replaces the accent-coloured back arrow set by setupActionBar with one tinted in the
            // client colour.
            Drawable icon = DrawableLoader.load(getResources(), R.drawable.ic_arrow_back_white_24dp, null);
            if (icon != null) {
                icon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setHomeAsUpIndicator(icon);
                }
            }

            setStatusBarColor(CommonUtils.accentColor);

            // A null or empty logo URL falls back to the client's bundled logo resource.
            if (TextUtils.isEmpty(response.getLogo())) {
                ((ActivityImageRequestBuilder) ImageLoader.with(binding.logoImage)).setImageResource(response.getLogoResource());
            } else {
                ((ActivityImageRequestBuilder) ImageLoader.with(binding.logoImage)).load(response.getLogo(), true, true);
            }

            binding.logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // The description changes only when the client supplies non-empty forgot2 text;
            // otherwise the layout's text stays.
            if (response.getCustomText() != null &&
                    !TextUtils.isEmpty(response.getCustomText().getForgot2())) {
                binding.descriptionText.setText(response.getCustomText().getForgot2());
            }

            binding.verifyButton.getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVerificationCodeForgotBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // This is the default colour until showClientInfo, called from the presenter constructor
        // below, replaces it with the client colour.
        setStatusBarColor(getResources().getColor(R.color.colorAccent));

        setupActionBar();

        // Must come after the binding and setupActionBar, because the constructor calls
        // showClientInfo right away, which writes to binding views and overrides the toolbar icon.
        presenter = new VerificationCodePresenter(this, getIntent());

        // Locale
        binding.codeInput.setHint(SessionStore.getText("CODE_CODE_PLACEHOLDER"));

        binding.verifyButton.setText(SessionStore.getText("VERIFY"));

        //Events
        binding.verifyButton.setOnClickListener(this::onVerifyClick);
    }

    public void setupActionBar() {
        setSupportActionBar(this.binding.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle( SessionStore.getText( "VERIFY"));
            Drawable drawable = DrawableLoader.load(getResources(),
                    R.drawable.ic_arrow_back_white_24dp,
                    null);

            if (drawable != null) {
                drawable.setColorFilter(getResources().getColor(R.color.colorAccent),
                        PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void onVerifyClick(View view) {
        // A null Editable sends nothing, while an empty string still reaches the presenter, which
        // rejects it with a dialog.
        Editable text = binding.codeInput.getText();
        if (text != null) {
            presenter.onVerifyCode(text.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setting a result, so the caller sees it as
        // cancelled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
