package texts;

/**
 * The stored session and the app's texts, as SessionStore reads them (resolved from Koin).
 */
public interface ProfileEffect {

    void saveToken(String token);

    String getToken();

    /** The text stored under the key, in the user's language. */
    String getString(String id);

    /** Forgets the stored session. */
    void clear();

    /** The value as it stands for the company of the session. */
    String getCompanyValue(String value);
}
