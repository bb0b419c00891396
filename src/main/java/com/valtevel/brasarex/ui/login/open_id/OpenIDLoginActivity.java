/*
 * Runs an OpenID login and hands its outcome back to the activity that started this screen.
 * onCreate builds the presenter, passes it the launch intent's extras through restoreState, then
 * calls retry to begin. The presenter drives the screen through the navigator methods: showConfig
 * launches the auth flow from settings, and navigateToAuthorization launches it from a prepared
 * request. The flow reports back through onAuthComplete or onAuthorizationFailed. The screen
 * closes with RESULT_OK plus user and password extras, or with only a result code.
 */
package com.valtevel.brasarex.ui.login.open_id;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.TokenResponse;

import app.session.SessionManager;

import bindings.ActivityOpenIdLoginBinding;

import app.openid.OpenIdNavigator;
import app.openid.OpenIdPresenter;
import app.openid.OpenIdView;

import authflow.AuthCallbackView;
import app.oidc.OpenIdSettings;
import authflow.AuthFlow;
import app.oidc.OpenIdConfig;

public class OpenIDLoginActivity extends AppCompatActivity implements OpenIdNavigator, AuthCallbackView {

    private ActivityOpenIdLoginBinding binding;

    /**
     * Declared as OpenIdView but holds an OpenIdPresenter; every call from the screen into the
     * login logic goes through it.
     */
    private OpenIdView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOpenIdLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new OpenIdPresenter(this);
        if (getIntent() != null) {
            // getExtras is null when the intent carries no extras, and restoreState receives that
            // null as is.
            presenter.restoreState(getIntent().getExtras());
        }
        // retry comes after restoreState, so it runs on any state taken from the intent.
        presenter.retry();
    }

    @Override
    public void navigateToApp(String user, String password){
        Intent intent = new Intent();
        // The caller reads the credentials back under these two extra keys.
        intent.putExtra("user_mail", user);
        intent.putExtra("user_pass", password);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void finishWithError(int result) {
        // No data intent is set, so the caller receives the result code with null data.
        setResult(result);
        finish();
    }

    @Override
    public void onAuthComplete(AuthorizationResponse result, AuthorizationException error, TokenResponse tokenResult) {
        // The authorization result is handed over (it starts the stored auth state) before the
        // token result.
        presenter.onServiceConfigLoaded(result, error);
        presenter.onTokenResponse(tokenResult);
    }

    @Override
    public void onAuthorizationFailed(AuthorizationException errorMessage) {
        // The exception's details are dropped; the caller only sees RESULT_CANCELED.
        finishWithError(RESULT_CANCELED);
    }

    @Override
    public void showProgress() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // INVISIBLE rather than GONE keeps the bar's layout space.
        binding.progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoadingWithMessage(String message) {
    }

    @Override
    public void finishLoading() {
    }

    public void closeScreen() {
        finish();
    }

    @Override
    public void showConfig(OpenIdSettings config) {
        // The flow is placed into binding.container with this activity as host; buildForConfig
        // pairs with launchWithConfig here, as buildForRequest pairs with launchWithRequest below.
        new AuthFlow.Builder()
                .container(binding.container)
                .activity(this)
                .config(config)
                .buildForConfig()
                .launchWithConfig();
    }

    @Override
    public void navigateToAuthorization(OpenIdConfig request) {
        new AuthFlow.Builder()
                .container(binding.container)
                .request(request)
                .activity(this)
                .buildForRequest()
                .launchWithRequest();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity; getActivity is the way to reach the
        // activity itself.
        return getApplicationContext();
    }

    @Override
    public void showErrorCode(int result) {
        finishWithError(result);
    }

    @Override
    public void showRequestFailed() {
        // Unlike onAuthorizationFailed, this does not finish the screen.
        new SessionManager(this).onAuthorizationError();
    }
}
