/*
 * Drives sign-in through an MsalAuthenticator that is created asynchronously. The constructor
 * requests the client, and the creation callback stores it and loads the cached accounts. The
 * action string then picks between signIn and acquireSilentToken. The presenter is itself the
 * ResultCallback for token calls: onSuccess hands the result to handleAuthResult, and onError
 * either retries interactively, asks the view to retry, or reports a connection error. The
 * callbacks fill client, then accounts, then account, and buildRequest reads account each time it
 * runs. AndroidApplication.instanceCount is set to 1 before each interactive acquireToken and
 * reset to 0 when a result or error arrives.
 */
package login2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.List;

import preferences.AppPreferences;

public class LoginPresenter implements ResultCallback {

    private final LoginView view;
    private final ResponseLogin response;
    private final String action;
    private final String loginHint;
    /**
     * Stays null until the creation callback runs, and stays null if creation fails. loadAccounts
     * returns early in that case.
     */
    private MsalAuthenticator client;
    private String clientId;
    private IAccount account;
    /**
     * Raw list taken from getAccounts. It is cast to List<IAccount> wherever it is iterated.
     */
    private List accounts;

    public LoginPresenter(LoginView view, ResponseLogin response, String clientId, String action) {
        // Passes a null loginHint, which buildRequest turns into an empty string.
        this(view, response, clientId, action, null);
    }

    public LoginPresenter(LoginView view, ResponseLogin response, String clientId, String action, String loginHint) {
        this.view = view;
        this.response = response;
        this.clientId = clientId;
        this.action = action;
        this.loginHint = loginHint;

        // Creation is asynchronous. If it fails, only a toast is shown and client stays null, so
        // no sign-in or account work follows.
        MsalAuthenticator.create(
                view.getContext(),
                clientId,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        MsalAuthenticator client = (MsalAuthenticator) result;
                        onClientCreated(client);
                    }

                    public void onClientCreated(MsalAuthenticator client) {
                        LoginPresenter.this.client = client;
                        loadAccounts();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                }
        );
    }

    private void loadAccounts() {
        if (client == null) return;

        client.getAccounts(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                onAccountsLoaded((List) result);
            }

            public void onAccountsLoaded(List list) {
                accounts = list;
                // equals is called on the literal, so a null action is safe here. Every action
                // other than "login", including null, goes to acquireSilentToken.
                if ("login".equals(action)) {
                    signIn();
                } else {
                    acquireSilentToken();
                }
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    /**
     * Removes each cached account whose username equals the e-mail saved for this response's id.
     * The success and error results of each removal are both ignored.
     */
    private void acquireSilentToken() {
        // The key is "user_mail" followed by the response id, so an id of 42 reads "user_mail42".
        String emailAddressSaved = AppPreferences.getString("user_mail" + response.getId());
        for (IAccount account : (List<IAccount>) accounts) {
            if (emailAddressSaved.equals(account.getUsername())) {
                client.removeAccount(account, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onSilentResult((Void) result);
                    }

                    public void onSilentResult(Void result) {
                    }

                    @Override
                    public void onError(String errorMessage) {
                    }
                });
            }
        }
    }

    public void signIn() {
        // If the browser package check fails, the view gets the ERROR_OFFICE_CHROME text and no
        // token request is made.
        if (isChromeInstalled()) {
            try {
                // The silent path is tried only when exactly one account is cached. A null list,
                // zero accounts or several accounts go straight to interactive acquireToken.
                if (accounts != null && accounts.size() == 1) {
                    if (response != null) {
                        String emailAddressSaved = AppPreferences.getString("user_mail" + response.getId());
                        for (IAccount acc : (List<IAccount>) accounts) {
                            String accountMail = acc.getUsername();
                            // A matching username is stored in account, so buildRequest includes
                            // it. The silent result then comes back to this presenter's onSuccess
                            // or onError.
                            if (emailAddressSaved.equals(accountMail)) {
                                account = acc;
                                client.acquireTokenSilent(buildRequest(), this);
                            }
                        }
                    }
                    // The account is still null when no username matched or response was null, so
                    // the code falls back to an interactive request.
                    if (account == null) {
                        AndroidApplication.instanceCount = 1;
                        client.acquireToken(view.getContext(), buildRequest(), this);
                    }
                } else {
                    AndroidApplication.instanceCount = 1;
                    client.acquireToken(view.getContext(), buildRequest(), this);
                }
            } catch (IndexOutOfBoundsException e) {
                Logger.debug("ConnectActivity", "User at this position does not exist: " + e.toString());
            } catch (IllegalStateException ex) {
                Logger.debug("ConnectActivity", "MSAL Exception Generated: " + ex.toString());
            } catch (Exception e) {
                Logger.debug("ConnectActivity", "Exception: " + e.toString());
            }
        } else {
            view.onError(SessionStore.getText("ERROR_OFFICE_CHROME"));
        }
    }

    public void handleAuthResult(IAuthenticationResult authenticationResult) {
        AndroidApplication.instanceCount = 0;
        this.account = authenticationResult.getAccount();
        // The value passed to the view as idToken is the account's getId, not a separate token
        // string.
        String idToken = authenticationResult.getAccount().getId();
        String accessToken = authenticationResult.getAccessToken();
        String accountName = account.getUsername();
        view.onAuthenticated(idToken, accessToken, accountName);
    }

    @Override
    public void onSuccess(Object result) {
        handleAuthResult((IAuthenticationResult) result);
    }

    @Override
    public void onError(String errorMessage) {
        AndroidApplication.instanceCount = 0;
        Logger.debug("ConnectActivity", errorMessage);
        // Errors are recognised by substring. A message containing MsalUiRequiredException repeats
        // the request through interactive acquireToken, with the same account and hint.
        if (errorMessage.contains("MsalUiRequiredException")) {
            AndroidApplication.instanceCount = 1;
            client.acquireToken(view.getContext(), buildRequest(), this);
        } else {
            // The view is asked to retry only when a network is connected and the message is not
            // an MsalClientException. Any other error shows the CONNECTION_ERROR text.
            if (isNetworkAvailable() && !errorMessage.contains("MsalClientException")) {
                view.onRetryConnection();
            } else {
                view.onError(SessionStore.getText("CONNECTION_ERROR"));
            }
        }
    }

    /**
     * A new request is built on each call, so it carries the current value of the account field.
     * It asks for the "user.read" scope as a bearer token, and a null loginHint becomes an empty
     * string.
     */
    private AuthRequest buildRequest() {
        return new AuthRequest(
                account,
                "user.read",
                false,
                "",
                TokenType.BEARER,
                (loginHint == null) ? "" : loginHint
        );
    }

    private boolean isChromeInstalled() {
        boolean isInstalled;
        try {
            // The enabled flag is returned, so a package that is installed but disabled counts as
            // false. A missing package throws NameNotFoundException, which also yields false.
            isInstalled = view.getContext()
                    .getPackageManager()
                    .getPackageInfo("com.android.chrome", 0)
                    .applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) view.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo returns null and this returns
        // false.
        return netInfo != null && netInfo.isConnected();
    }

    private void showToast(String message) {
        // Used only for errors from client creation and account loading, shown as a long toast.
        Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
