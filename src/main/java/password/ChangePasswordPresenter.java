package password;

/**
 * Changes the signed-in user's password from the settings.
 */
public interface ChangePasswordPresenter {
    void initViews();

    void submitForm();
}
