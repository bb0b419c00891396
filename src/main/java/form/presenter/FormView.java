/*
 * Screen callbacks the form presenter uses: progress, success, warnings, the built FormData and
 * the current validation result.
 */
package form.presenter;

import app.base.BaseView;

import com.valtevel.brasarex.beans.GenericFormValidation;

public interface FormView extends BaseView {
    void showProgress();

    void showSuccess();

    void showWarning(String title, String message);

    void onUserReady(FormData formData);

    void hideProgress();

    GenericFormValidation getValidation();
}
