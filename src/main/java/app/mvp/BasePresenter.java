package app.mvp;

import com.valtevel.brasarex.dto.response.ResponseLogin;

/**
 * A presenter that acts for the logged-in user: getUserData gives that user, null when none.
 */
public interface BasePresenter {
    ResponseLogin getUserData();
}
