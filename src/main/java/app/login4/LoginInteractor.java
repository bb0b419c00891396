/*
 * Contract for the object that sends the login request and reports back to an attached presenter.
 */
package app.login4;

public interface LoginInteractor {
    void attachView(LoginPresenter loginPresenter);
    void sendRequest(String companyName);
}
