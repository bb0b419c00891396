package credentials;

import java.io.Serializable;

/**
 * A user name (mail) and password to sign in with: typed on the login screen, returned by the
 * OpenID screen, or kept for a session switch and logout.
 */
public class Credentials implements Serializable {

    private final String username;
    private final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
