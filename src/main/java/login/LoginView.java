/*
 * Login screen callbacks for starting and finishing loading, the empty state, dialogs and service
 * errors.
 */
package login;

import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface LoginView {


    void startLoading(String message, boolean canBackButton);

    void finishLoading();

    void showEmptyState();

    void showDialog(String title, String body);

    void errorService(HappyException exception);


}
