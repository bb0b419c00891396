/*
 * Mediates between a LoginView and a LoginInteractorImpl it creates itself. setView must come
 * before start, because start builds the interactor from the view's context and does nothing
 * without a view; until start has run, submit drops its input.
 */
package app.login4;

import android.text.TextUtils;

public class LoginPresenterImpl implements LoginPresenter {
    private LoginView view;
    private LoginInteractor presenter;

    @Override
    public void start() {
        if (view != null) {
            presenter = new LoginInteractorImpl(view.getContext());
            presenter.attachView(this);
        }
    }

    @Override
    public void showProgress() {
        view.showProgress();
    }

    @Override
    public void hideProgress() {
        view.hideProgress();
    }

    @Override
    public void setView(LoginView loginView) {
        this.view = loginView;
    }

    @Override
    public void submit(String companyName) {
        // Null and empty company names are both ignored, since TextUtils.isEmpty treats them
        // alike.
        if (!TextUtils.isEmpty(companyName)) {
            if (presenter != null)
                presenter.sendRequest(companyName);
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
