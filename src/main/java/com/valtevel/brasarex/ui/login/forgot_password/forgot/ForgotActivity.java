/*
 * Shows the first step of password recovery, where the user enters an identifier to get a
 * verification code, and acts as the view for ForgotPresenter. onCreate sets the default accent
 * and texts, then creates the presenter, whose constructor calls applyClientTheme with any client
 * from the Intent. The next button passes the field text to submitEmail. After the code is sent,
 * the presenter calls openVerification, which launches VerificationCodeForgotActivity with the
 * email and client. When that screen returns the code -1, this one also finishes with RESULT_OK,
 * so the flow closes together.
 */
package com.valtevel.brasarex.ui.login.forgot_password.forgot;

import app.image.ActivityImageRequestBuilder;
import com.valtevel.brasarex.utils.ImageLoader;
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

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.ui.login.forgot_password.verification_code.VerificationCodeForgotActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import app.binding.ForgotBinding;

import app.res.attrs.DrawableLoader;

import app.theme.SelectedColor;

import androidx.activity.result.ActivityResult;

import forgot.ForgotPresenterContract;

import forgot.ForgotViewContract;

public class ForgotActivity extends BaseActivity implements ForgotViewContract {
    private ForgotBinding binding;
    private ForgotPresenterContract presenter;

    /**
     * Only a result code of -1 closes this screen; any other result leaves it open.
     */
    private void handleResult(ActivityResult result) {
        if (result.getResultCode() == -1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * A null Editable sends nothing. An empty string is still sent, so the presenter can report
     * the missing-identifier error.
     */
    private void onNextClick(View view) {
        Editable email = this.binding.etIdentifier.getText();
        if (email != null) {
            this.presenter.submitEmail(email.toString());
        }
    }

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
     * Replaces the default accent with the client's color. For example, the client color "#FF0000"
     * turns the up arrow, status bar and next button red. The color is stored in
     * CommonUtils.accentColor and SelectedColor.instance, which are shared beyond this activity,
     * and an unparseable color string makes Color.parseColor throw. A client with no logo URL gets
     * its bundled logo resource instead. The label and the identifier hint change only when the
     * client gives non-empty text. A null client keeps the default theme from onCreate.
     */
    @Override // forgot.ForgotViewContract
    public void applyClientTheme(ResponseClientCode client) {
        if (client == null) {
            return;
        }
        CommonUtils.accentColor = Color.parseColor(client.getColor());
        SelectedColor.instance.setSelectedColor(CommonUtils.accentColor);
        Drawable upArrow = DrawableLoader.getDrawable(getResources(), 2131231384, null);
        if (upArrow != null) {
            upArrow.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }
        setStatusBarColor(CommonUtils.accentColor);
        if (TextUtils.isEmpty(client.getLogo())) {
            ((ActivityImageRequestBuilder) ImageLoader.with(this.binding.registerLogo)).setImageResource(client.getLogoResource());
        } else {
            ((ActivityImageRequestBuilder) ImageLoader.with(this.binding.registerLogo)).load(client.getLogo(), true, true);
        }
        this.binding.registerLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (client.getCustomText() != null && !TextUtils.isEmpty(client.getCustomText().getForgot1())) {
            this.binding.labelRegister.setText(client.getCustomText().getForgot1());
        }
        this.binding.btnNext.getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        if (!TextUtils.isEmpty(client.getIdentifierPlaceholder())) {
            this.binding.etIdentifier.setHint(client.getIdentifierPlaceholder());
        }
    }

    @Override // forgot.ForgotViewContract
    public void errorService(HappyException ex) {
        handleError(ex);
    }

    @Override // forgot.ForgotViewContract
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override // forgot.ForgotViewContract
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Reads the identifier again from the field, so the verification screen gets whatever the
     * field holds at launch time; the client extra is added only when one exists.
     */
    @Override // forgot.ForgotViewContract
    public void openVerification() {
        Intent intent = new Intent(getApplicationContext(), VerificationCodeForgotActivity.class);
        intent.putExtra("email", this.binding.etIdentifier.getText().toString());
        if (this.presenter.getClient() != null) {
            intent.putExtra("client", this.presenter.getClient());
        }
        // The activity result comes back through the inherited launcher to handleResult.
        this.launcher.launch(intent, result -> handleResult((ActivityResult) result));
    }

    /**
     * Ignores late calls once the activity is finishing or destroyed, then replaces the loading
     * dialog with the message.
     */
    @Override // forgot.ForgotViewContract
    public void showError(String title, String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        hideLoadingDialog();
        DialogHelper.showMessage(this, title, message);
    }

    @Override // forgot.ForgotViewContract
    public void showLoading(String msg) {
        setLoadingMessage(msg);
        showLoadingDialog();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForgotBinding inflate = ForgotBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        // Default accent for the status bar; applyClientTheme may replace it right after, when the
        // presenter is built.
        setStatusBarColor(getResources().getColor(R.color.colorAccent));
        setupToolbar();
        this.binding.etIdentifier.setHint(SessionStore.getText("USER"));
        this.binding.btnNext.setText(SessionStore.getText("NEXT"));
        // Created after the default hint and button text are set, so a client placeholder applied
        // in its constructor overrides them.
        this.presenter = new ForgotPresenter(this, getIntent());
        this.binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ForgotActivity.this.onNextClick(view);
            }
        });
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        int items = item.getItemId();
        if (items == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
