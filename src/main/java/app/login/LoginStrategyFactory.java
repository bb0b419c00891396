package app.login;

/**
 * The logout step of each external login type: Office 365 (2) removes the MSAL account of the
 * user's mail, Google (5) signs out of the Google account. Other types have none (null).
 */
public class LoginStrategyFactory {

    public LoginStrategy create(int typeLogin) {
        if (typeLogin == 2) {
            return (session, client, user, credentials) ->
                    new login2.LoginPresenter(session, user, client.getClientApi(), "logout", credentials.getUsername());
        }
        if (typeLogin == 5) {
            return (session, client, user, credentials) -> new OAuthLoginHelper(session, client.getClientId(), "logout");
        }
        return null;
    }
}
