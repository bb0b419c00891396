/*
 * Runs the first registration step: the user enters an identifier and taps Next. The presenter
 * reads an optional client from the launching intent and immediately themes this screen through
 * `showClient`. On Next it validates the input and requests a verification. The presenter's
 * decision leads to `goToNextStep`, `navigateTo` or `showVerificationResult`, each of which
 * launches the next screen with `handleResult` as callback. When a child screen returns RESULT_OK
 * or 99, that code is passed up and this screen closes too, unwinding the registration flow.
 */
package com.valtevel.brasarex.ui.login.create_account.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.ui.login.create_account.register_user.RegisterUserActivity;
import com.valtevel.brasarex.ui.login.create_account.verification.VerificationCodeActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import bindings.ActivityRegisterBinding;

import app.res.attrs.DrawableLoader;

import app.image.ActivityImageRequestBuilder;
import com.valtevel.brasarex.utils.ImageLoader;

import app.theme.SelectedColor;

import app.register.RegisterActivityView;
import app.register.RegisterVerificationView;

import androidx.activity.result.ActivityResult;

public class RegisterActivity extends BaseActivity implements RegisterActivityView {

    private ActivityRegisterBinding binding;
    /**
     * Holds the RegisterPresenter; typed by its interface, which also exposes getClient.
     */
    private RegisterVerificationView presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The toolbar must be installed before the presenter is built, because the presenter's
        // constructor calls showClient, which replaces the up indicator through
        // getSupportActionBar; the status bar is set first so the client colour can override it.
        setupToolbar();
        setStatusBarColor(getResources().getColor(R.color.colorAccent));

        // Default hint; showClient runs later and can replace it with the client's placeholder.
        binding.userInput.setHint(Localizer.getText("USER"));

        binding.nextButton.setText(Localizer.getText("NEXT"));
        // Created after the default texts so that showClient, called from its constructor,
        // overrides them.
        presenter = new RegisterPresenter(this, getIntent());

        binding.nextButton.setOnClickListener((this::onNextClicked));
    }

    /**
     * Only RESULT_OK and 99 are passed up; for example, a child returning RESULT_CANCELED (0)
     * leaves this screen open for another try.
     */
    private void handleResult(ActivityResult result){
        if (result.getResultCode() == Activity.RESULT_OK ||
                result.getResultCode() == 99) {
            setResult(result.getResultCode());
            finish();
        }
    }

    private void onNextClicked(View v) {
        presenter.showMessage(binding.userInput.getText().toString());
    }

    @Override
    public void showClient(ResponseClientCode client) {
        if (client != null) {
            // Color.parseColor throws IllegalArgumentException for an unparseable string; the
            // parsed value goes into a static that other screens read, such as the recovery
            // success dialog.
            CommonUtils.accentColor = Color.parseColor( client.getColor() );
            //Changing the color
            SelectedColor.instance.setSelectedColor(CommonUtils.accentColor);

            Context context = this;

            Drawable ico_back = DrawableLoader.loadDrawable(context.getResources(),
                    R.drawable.ww_ico_back, null);

            // The tinted icon is applied only when the drawable loads and an action bar exists.
            if (ico_back != null) {
                ico_back.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) actionBar.setHomeAsUpIndicator(ico_back);
            }

            setStatusBarColor(CommonUtils.accentColor);

            // An empty logo URL falls back to the client's bundled resource; otherwise the logo is
            // loaded from the URL. Both paths use CENTER_INSIDE.
            if (TextUtils.isEmpty(client.getLogo())) {
                ((ActivityImageRequestBuilder) ImageLoader.with(binding.logoImage)).setImageResource(client.getLogoResource());
                binding.logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                ((ActivityImageRequestBuilder) ImageLoader.with(binding.logoImage)).load(client.getLogo(), true, true);
                binding.logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // The layout's default custom text is kept unless the client supplies a non-empty
            // register1 text.
            if (client.getCustomText() != null && !TextUtils.isEmpty((client.getCustomText().getRegister1()))) {
                binding.customText.setText(client.getCustomText().getRegister1());
            }

            binding.nextButton.getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            // The placeholder replaces the default "USER" hint only when it is non-empty.
            if (!TextUtils.isEmpty(client.getIdentifierPlaceholder())) {
                binding.userInput.setHint(client.getIdentifierPlaceholder());
            }
        }
    }

    @Override
    public void showVerificationResult(ResponseRegisterVerification verification) {
        // Passes the typed identifier as "email", the verification response, and the client, which
        // may be null here.
        Intent intentVerification = new Intent(getApplicationContext(), RegisterUserActivity.class);
        intentVerification.putExtra("email", binding.userInput.getText().toString());
        intentVerification.putExtra("responseVerification", verification);
        intentVerification.putExtra("client", presenter.getClient());

        launcher.launch(intentVerification, r -> handleResult((ActivityResult) r));
    }

    @Override
    public void navigateTo(Intent intent) {
        // A null intent from the router is ignored, leaving the user on this screen.
        if (intent != null) {
            launcher.launch(intent, r -> handleResult((ActivityResult) r));
        }
    }

    @Override
    public void goToNextStep() {
        Intent intentVerification = new Intent(getApplicationContext(), VerificationCodeActivity.class);
        intentVerification.putExtra("email", binding.userInput.getText().toString());
        // The client extra is added only when one was read from the launching intent.
        if (presenter.getClient() != null) {
            intentVerification.putExtra("client", presenter.getClient());
        }

        launcher.launch(intentVerification, r -> handleResult((ActivityResult) r));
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
     * Gives the presenter the activity itself, which it casts to build the router; getContext
     * below returns the application context instead.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Returns the typed identifier; the presenter passes it to the router as the code.
     */
    @Override
    public String getVerificationCode() {
        return binding.userInput.getText().toString();
    }

    /**
     * The back icon is tinted with the colorAccent resource here; showClient later re-tints it
     * with the client colour.
     */
    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Localizer.getText("REGISTRY"));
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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
