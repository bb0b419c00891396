/*
 * Screen callbacks for toasts, an empty state, service errors, a badge counter, error messages and
 * a loading message, plus BaseView's members.
 */
package login;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

public interface ClientView extends BaseView {

    void showToast(String text);

    void showEmptyState();

    void errorService(HappyException exception);

    void showBadge(int counter);

    void showError(String title, String message);

    void showLoading(String message);
}
