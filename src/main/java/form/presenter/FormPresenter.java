/*
 * Drives a person form. validate reads the view's validation result, picks four answers by field
 * id, and builds a FormData that it passes to onUserReady; if that fails, it shows a warning. The
 * FormData lives in the presenter, and restoreState reads it back from the Bundle key data.
 * saveState sets the restored flag, which the four answer getters require before they return
 * prefilled answers. So restoreState and saveState must both run before the getters yield
 * anything.
 */
package form.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

public class FormPresenter implements FormContract {

    private boolean restored;
    private FormData formData = null;
    private final FormView view;

    public FormPresenter(FormView formView) {
        this.view = formView;
    }

    /**
     * Scans every answer and keeps the last one whose field id equals id, returning its value, or
     * null when none match. id must be non-null because equals is called on it.
     */
    private String findAnswer(ArrayList<GenericFieldAnswer> answers, String id) {
        GenericFieldAnswer answer = null;
        for(GenericFieldAnswer ans : answers) {
            if (id.equals(ans.getFieldId())) {
                answer = ans;
            }
        }
        if (answer != null) {
            return answer.getValue();
        }
        return null;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // A null Bundle leaves formData unchanged.
        if (savedInstanceState != null) {
            formData = (FormData) savedInstanceState.getSerializable("data");
        }
    }

    @Override
    public void submit() {
        // Passes the current formData, which is null until validate or restoreState sets it.
        view.onUserReady(formData);
    }

    @Override
    public void validate() {
        final GenericFormValidation genericFormValidation = view.getValidation();
        final String errors = genericFormValidation.getErrors();
        final ArrayList<GenericFieldAnswer> answers = genericFormValidation.getGenericFieldAnswers();

        // Only an empty or null error string counts as valid; otherwise the error text itself
        // becomes the warning message.
        if (TextUtils.isEmpty(errors)) {
            String name = findAnswer(answers, "15165665");
            String diocese = findAnswer(answers, "15165666");
            String parish = findAnswer(answers, "15165667");
            String host = findAnswer(answers, "15165668");

            // At least one of the third and fourth answers must be present. The name and the
            // second answer may be null, because FormData turns null name parts into empty
            // strings. The avatar is the default user drawable's resource id as a string.
            if (parish != null || host != null) {
                formData = new FormData(name, diocese, parish, host, String.valueOf(R.drawable.default_user));

                view.onUserReady(formData);
            } else {
                view.showWarning(SessionStore.getText("WARNING"),
                        SessionStore.getText("CREATE_USER_FIELD_REQUIRED"));
            }
        } else {
            view.showWarning(SessionStore.getText("WARNING"), errors);
        }
    }

    @Override
    public ArrayList getNameAnswers() {
        ArrayList list = new ArrayList();

        // The restored check also means formData is non-null here, since saveState sets restored
        // only when formData exists.
        if (restored && !TextUtils.isEmpty(formData.getName())) {
            list.add(new GenericFieldAnswer("15165665", "", 0, formData.getName(), ""));
        }
        return list;
    }

    @Override
    public ArrayList getPhoneAnswers() {
        ArrayList list = new ArrayList();

        // Fills field id 15165666 from the last name, the slot validate fills from that same id.
        if (restored && !TextUtils.isEmpty(formData.getLastName())) {
            list.add(new GenericFieldAnswer("15165666", "", 0, formData.getLastName(), ""));
        }
        return list;
    }

    @Override
    public void confirmDelete() {
        view.showWarning(SessionStore.getText("WARNING"), SessionStore.getText("DELETE_GENERIC_WARNING"));
    }

    @Override
    public ArrayList getEmailAnswers() {
        ArrayList list = new ArrayList();

        if (restored && !TextUtils.isEmpty(formData.getEmail())) {
            list.add(new GenericFieldAnswer("15165668", "", 0, formData.getEmail(), ""));
        }
        return list;
    }

    @Override
    public ArrayList getRoleAnswers() {
        ArrayList list = new ArrayList();

        // Fills field id 15165667 from the phone, which validate took from that same id.
        if (restored && !TextUtils.isEmpty(formData.getPhone())) {
            list.add(new GenericFieldAnswer("15165667", "", 0, formData.getPhone(), ""));
        }
        return list;
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        // restored is set here from whether formData exists; the answer getters read it.
        restored = formData != null;

        // Update UI
        view.showProgress();
        view.hideProgress();

        // Success is shown only when form data exists.
        if (restored) {
            view.showSuccess();
        }
    }
}
