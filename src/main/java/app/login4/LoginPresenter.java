/*
 * Presenter contract between login view and interactor: start, progress relays, submission and
 * completion.
 */
package app.login4;

public interface LoginPresenter {
    void start();
    void showProgress();
    void hideProgress();
    void setView(LoginView loginView);
    void submit(String companyName);
    void finishLoading();
}
