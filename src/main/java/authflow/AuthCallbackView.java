package authflow;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.TokenResponse;

/**
 * The screen an AuthFlow reports to: its progress, and the authorization with its token, or the
 * failure.
 */
public interface AuthCallbackView {

    void onAuthComplete(AuthorizationResponse result, AuthorizationException error, TokenResponse tokenResult);

    void onAuthorizationFailed(AuthorizationException error);

    void showProgress();

    void hideProgress();

    void showLoadingWithMessage(String message);

    void finishLoading();
}
