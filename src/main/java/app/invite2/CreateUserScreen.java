/*
 * Operations the presenter performs on the Android screen: reading form answers, showing messages
 * and dialogs, clearing the form and closing it; getContext comes from BaseView.
 */
package app.invite2;

import app.base.BaseView;

import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface CreateUserScreen extends BaseView {

    GenericFormValidation getFormValidation();

    void showInviteMessage(String message);

    void showMessage(String message);

    void finishScreen();

    void exitScreen();

    void showDialog(String title, String message);

    void showAlertDialog(String title, String message);

    void errorService(HappyException e);

    void clearForm();

    void showConfirmation(String title, String message, CreateUserRequest request);
}
