package security;

import com.valtevel.brasarex.utils.SessionStore;

import app.session.LogoutType;
import app.session.SessionManager;

/**
 * Shows the lock texts and prompts for the fingerprint at once; cancelling logs the user out.
 */
public class BiometricPresenterImpl implements BiometricPresenter {

    private final BiometricView view;

    public BiometricPresenterImpl(BiometricView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.showTexts(SessionStore.getText("IS_LOCKED"), SessionStore.getText("CANCEL"));
        view.bindClicks();
        view.authenticate();
    }

    @Override
    public void cancel() {
        new SessionManager(view.getActivity()).requestLogout(true, LogoutType.NORMAL);
    }

    @Override
    public void reset() {
        view.getActivity().finish();
    }
}
