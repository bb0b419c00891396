/*
 * Screen actions the OpenID presenter drives: showing settings and errors, opening authorization,
 * entering the app with a user id and token, or finishing with an error code.
 */
package app.openid;

import app.base.BaseView;
import app.oidc.OpenIdConfig;
import app.oidc.OpenIdSettings;

public interface OpenIdNavigator extends BaseView {
    void showConfig(OpenIdSettings settings);
    void showErrorCode(int errorCode);
    void showRequestFailed();
    void navigateToAuthorization(OpenIdConfig openIdConfig);
    void navigateToApp(String employeeNumber, String token);
    void finishWithError(int requestCode);
}
