/*
 * Calls a form screen makes on its presenter: Bundle state restore and save, validation, submit,
 * delete confirmation and prefilled field answers.
 */
package form.presenter;

import android.os.Bundle;

import java.util.ArrayList;

public interface FormContract {

    void restoreState(Bundle savedInstanceState);

    void submit();

    void validate();

    ArrayList getNameAnswers();

    ArrayList getPhoneAnswers();

    void confirmDelete();

    ArrayList getEmailAnswers();

    ArrayList getRoleAnswers();

    void saveState(Bundle savedInstanceState);
}
