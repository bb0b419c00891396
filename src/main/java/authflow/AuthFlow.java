/*
 * Runs an OpenID Connect authorization-code login in a web view that replaces whatever the
 * container held. launchWithConfig first discovers the provider's endpoints from the settings'
 * login host and builds an OpenIdConfig; launchWithRequest can also be called directly with a
 * prebuilt one. Both end in launchWithRequest, which loads the authorization URL and watches
 * navigation for the redirect. onRedirect exchanges the returned code for tokens through AppAuth's
 * AuthorizationService and reports progress and the outcome to the activity.
 */
package authflow;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.oidc.OpenIdConfig;
import app.oidc.OpenIdSettings;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;

/**
 * One OpenID authorization code login drawn in a web view inside the given container: from the
 * client's settings (the provider's configuration is fetched first) or from a login whose
 * configuration is already known. The redirect is caught, its code exchanged for the token, and
 * the activity (an AuthCallbackView) is told the outcome.
 */
public class AuthFlow {

    private final ViewGroup container;
    private final Activity activity;
    private final AuthCallbackView callback;
    private OpenIdSettings settings;
    /**
     * Set by the builder for the request path, or replaced by launchWithConfig once discovery
     * succeeds; launchWithRequest reads it, so it must be non-null by then.
     */
    private OpenIdConfig request;

    private AuthFlow(Builder builder) {
        this.container = builder.container;
        this.activity = builder.activity;
        // The activity is cast once here, so building with an activity that is not an
        // AuthCallbackView throws ClassCastException at construction.
        this.callback = (AuthCallbackView) builder.activity;
        this.settings = builder.settings;
        this.request = builder.request;
    }

    /** Fetches the provider's configuration from its issuer host, then runs the login. */
    public void launchWithConfig() {
        callback.showProgress();
        AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse(settings.getLoginHost()), (configuration, ex) -> {
            // A null configuration means discovery failed; the progress shown above is hidden
            // before ex is reported.
            if (configuration == null) {
                callback.hideProgress();
                callback.onAuthorizationFailed(ex);
                return;
            }
            request = new OpenIdConfig(settings);
            request.setServiceConfiguration(configuration);
            launchWithRequest();
        });
    }

    public void launchWithRequest() {
        // Refreshed from the request so the redirect check and scope below match the configuration
        // in use, even when the builder was given only request.
        settings = request.getSettings();
        // An empty scope falls back to "openid", while a scope such as "openid email" is passed
        // through unchanged.
        AuthorizationRequest authRequest = new AuthorizationRequest.Builder(request.getServiceConfiguration(),
                settings.getClientApi(), ResponseTypeValues.CODE, Uri.parse(settings.getLoginRedirect()))
                .setScope(settings.getScope().isEmpty() ? "openid" : settings.getScope())
                .build();
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webRequest) {
                Uri uri = webRequest.getUrl();
                if (uri.toString().startsWith(settings.getLoginRedirect())) {
                    onRedirect(authRequest, uri);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, so the indicator shown before loadUrl clears once
                // each provider page appears.
                callback.hideProgress();
            }
        });
        container.removeAllViews();
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        callback.showProgress();
        webView.loadUrl(authRequest.toUri().toString());
    }

    private void onRedirect(AuthorizationRequest authRequest, Uri uri) {
        // A refused or failed authorization comes back as an error query parameter; it becomes an
        // AuthorizationException and no token request is made.
        if (uri.getQueryParameter("error") != null) {
            callback.hideProgress();
            callback.onAuthorizationFailed(AuthorizationException.fromOAuthRedirect(uri));
            return;
        }
        AuthorizationResponse response = new AuthorizationResponse.Builder(authRequest).fromUri(uri).build();
        // A new service for each exchange, disposed in the callback once the token response or
        // error arrives.
        AuthorizationService service = new AuthorizationService(activity);
        callback.showProgress();
        service.performTokenRequest(response.createTokenExchangeRequest(), (tokenResponse, ex) -> {
            service.dispose();
            callback.hideProgress();
            if (tokenResponse == null) {
                callback.onAuthorizationFailed(ex);
            } else {
                callback.onAuthComplete(response, null, tokenResponse);
            }
        });
    }

    public static class Builder {
        private ViewGroup container;
        private Activity activity;
        private OpenIdSettings settings;
        private OpenIdConfig request;

        public Builder container(ViewGroup container) {
            this.container = container;
            return this;
        }

        /** The activity draws the flow and hears its outcome: it must be an AuthCallbackView. */
        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder config(OpenIdSettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder request(OpenIdConfig request) {
            this.request = request;
            return this;
        }

        /**
         * Both build methods construct the same way; the path is chosen by then calling
         * launchWithConfig, which needs config, or launchWithRequest, which needs request.
         */
        public AuthFlow buildForConfig() {
            return new AuthFlow(this);
        }

        public AuthFlow buildForRequest() {
            return new AuthFlow(this);
        }
    }
}
