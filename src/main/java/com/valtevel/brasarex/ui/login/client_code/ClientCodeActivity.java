/*
 * Runs the screen where the user types a client code and gets back the matching client data. The
 * check button is enabled only once the field holds at least 6 characters. A tap sends the text to
 * the presenter, which validates it and asks its interactor to load the client. A successful
 * response is returned to the calling screen as the activity result, and the screen closes. The
 * recover button opens a separate screen for getting a code by email, and `binding` must be
 * inflated in `onCreate` before any other method touches the views.
 */
package com.valtevel.brasarex.ui.login.client_code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.ui.login.client_code_recover.ClientCodeRecoverActivity;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import bindings.ActivityClientCodeBinding;

import app.res.attrs.DrawableLoader;

import compat.ColorHelper;

import clientcode.ClientCodePresenterContract;
import clientcode.ClientCodeView;

public class ClientCodeActivity extends BaseActivity implements ClientCodeView {

    /**
     * Assigned in onCreate; every view method here dereferences it, so none of them may run before
     * inflation.
     */
    private ActivityClientCodeBinding binding;

    /**
     * Created in onCreate after the toolbar is set up; the presenter builds and attaches its own
     * interactor.
     */
    private ClientCodePresenterContract presenter;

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
     * Returns the application context rather than the activity; the presenter hands it to the
     * interactor for reading the app version and language.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Tints the button background with the accent colour when enabled and the neutral colour
     * otherwise, using SRC_ATOP so the shape is kept and only the colour changes; called once with
     * false at start and then on every text change.
     */
    private void setButtonEnabled(boolean enabled) {
        Context context = this;
        int color = ColorHelper.getColor(context, enabled
                ? R.color.colorAccent : R.color.neutral_secondary);
        binding.checkButton.getBackground()
                .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        binding.checkButton.setEnabled(enabled);
    }

    /**
     * Needs binding.toolbar already inflated; if the back drawable cannot be loaded, the default
     * up indicator stays in place.
     */
    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Localizer.getText("CLIENT_CODE"));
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
     * Skipped while the activity is finishing or destroyed so no dialog is attached to a dying
     * window; the loading dialog is dismissed before the message is shown.
     */
    @Override
    public void showError(String title, String message) {
        if (!isFinishing() && !isDestroyed()) {
            hideLoadingDialog();
            DialogHelper.showMessage(this, title, message);
        }
    }

    /**
     * Only a null text is filtered here; length rules (6 to 12 characters) are enforced by the
     * presenter, which shows an error dialog instead of sending.
     */
    private void onCheckClicked(View v) {
        if (binding.codeInput.getText() != null) {
            String code = binding.codeInput.getText().toString();
            presenter.submitCode(code);
        }
    }

    /**
     * The calling screen reads the response from the "clientCode" extra with result code
     * RESULT_OK.
     */
    @Override
    public void onCodeReceived(ResponseClientCode response) {
        Intent result = new Intent();
        result.putExtra("clientCode", response);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Started without awaiting a result, so this screen stays underneath and resumes when recovery
     * closes.
     */
    private void onRecoverClicked(View v) {
        startActivity(ClientCodeRecoverActivity.createIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityClientCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setStatusBarColor(getResources().getColor(R.color.colorAccent));
        setupToolbar();
        // Built after inflation and toolbar setup because its constructor calls getContext and
        // wires the interactor right away.
        presenter = new ClientCodePresenter(this);

        binding.codeInput.setHint(Localizer.getText("CLIENT_CODE"));
        binding.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "12345" has 5 characters and disables the button, "123456" enables it;
                // no upper bound is checked here, so a 13-character code enables the button but
                // the presenter rejects it.
                boolean isEnabled =
                        binding.codeInput.getText() != null && binding.codeInput.getText().toString().length() >= 6;
                setButtonEnabled(isEnabled);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        binding.checkButton.setText(Localizer.getText("CHECK"));
        binding.checkButton.setOnClickListener((this::onCheckClicked));
        // default state
        setButtonEnabled(false);
        binding.recoverButton.setOnClickListener((this::onRecoverClicked));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without calling setResult, so the caller sees
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
