/*
 * View contract for showing messages, errors and an empty state.
 */
package app.login3;

import app.base.BaseView;

public interface SyncView extends BaseView {

    void showMessage(String message);

    void showEmpty();

    void hideEmpty();

    void showError(String message);
}
