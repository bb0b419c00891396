package plannedregister;

import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

/**
 * The planned time registration form screen, as its presenter drives it.
 */
public interface PlannedRegisterView extends BaseView {
    void showForm();

    GenericFormValidation getFormValidation();

    void showLoading(String message);

    void showAlert(String title, String message);

    void errorService(HappyException error);

    void closeScreen();
}
