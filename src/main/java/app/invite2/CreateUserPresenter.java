/*
 * Connects a create-user screen with a use case. handleIntent reads an optional area id, shows an
 * invite text and calls exitScreen when the client code is 0. confirmCreateUser turns form answers
 * into a CreateUserRequest and asks for confirmation, and requestCreateUser sends the request with
 * the stored area id. The use case reports back through onSuccess, onError, finishLoading and
 * showMessage, and each of these is forwarded to the screen.
 */
package app.invite2;

import android.content.Intent;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.ui.create_user.CreateUserActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import form.presenter.FormData;

import java.util.ArrayList;
import java.util.List;

public class CreateUserPresenter implements CreateUserView {

    private final CreateUserUseCase useCase;
    private final CreateUserScreen view;
    /**
     * Stays -1 unless the launching Intent carries "area_id"; whatever value it holds is sent with
     * every create request.
     */
    private int areaId = -1;

    public CreateUserPresenter(CreateUserScreen view) {
        this.view = view;
        this.useCase = new CreateUserUseCaseImpl(view.getContext());
        // Registers this presenter as the use case's listener, so loading, success and error
        // results come back here.
        useCase.setView(this);
    }

    /**
     * Search a answer by field id; the last match wins
     *
     * @param array   the answers
     * @param fieldId the field id
     */
    private GenericFieldAnswer findAnswer(ArrayList<GenericFieldAnswer> array, String fieldId) {
        // Returns null when no answer matches; fieldId must not be null because equals is called
        // on it.
        GenericFieldAnswer result = null;
        for (GenericFieldAnswer item : array) {
            if (fieldId.equals(item.getFieldId())) {
                result = item;
            }
        }
        return result;
    }

    /**
     * Get the list of answers with the given field id
     *
     * @param array   the answers
     * @param fieldId the field id
     */
    private ArrayList findAnswers(ArrayList<GenericFieldAnswer> array, String fieldId) {
        // Keeps all matching answers in their original order, and is empty when none match.
        ArrayList result = new ArrayList();
        for (GenericFieldAnswer item : array) {
            if (fieldId.equals(item.getFieldId())) {
                result.add(item);
            }
        }
        return result;
    }

    private void readAreaId(Intent intent) {
        if (intent.hasExtra("area_id")) {
            // Integer.parseInt throws NumberFormatException if the extra is not a decimal integer.
            areaId = Integer.parseInt(intent.getStringExtra("area_id"));
        }
    }

    private void exitIfCancelled(int clientCode) {
        // getClientCode returns 0 when there is no login, no stored value or stored JSON that
        // fails to parse, so any of these also leads to exitScreen.
        if (clientCode == 0) {
            view.exitScreen();
        }
    }

    @Override
    public void onSuccess() {
        // The app name resource replaces the placeholder in the success text.
        view.showDialog(SessionStore.getText("WARNING"), CommonUtils.replacePlaceholderX(SessionStore.getText("CREATE_USER_SUCCESSFUL"), view.getContext().getResources().getString(R.string.app_name)));
    }

    @Override
    public void handleIntent(Intent intent) {
        // Read first so that a later requestCreateUser uses this Intent's area id.
        readAreaId(intent);

        // Show generic invite message
        view.showInviteMessage(CommonUtils.replacePlaceholderX(SessionStore.getText("INVITE_TO_MELNENIX"), view.getContext().getResources().getString(R.string.app_name)));

        // Remove answers
        view.clearForm();
        view.finishScreen();

        exitIfCancelled(useCase.getClientCode());
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void requestCreateUser(CreateUserRequest request) {
        useCase.sendCreateUser(areaId, request);
    }

    @Override
    public Intent createIntent(GenericField genericField) {
        // The field argument is not used; every call targets CreateUserActivity.
        return new Intent(view.getContext(), CreateUserActivity.class);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * Builds the request from the form answers
     */
    public CreateUserRequest buildRequest() {
        /**
         * Process the data obtained from the form
         */
        List values = new ArrayList();
        ArrayList<GenericFieldAnswer> genericFieldAnswers = view.getFormValidation().getGenericFieldAnswers();
        // the ids InviteUserActivity.buildFields gives the e-mail option and the users' list
        GenericFieldAnswer role = findAnswer(genericFieldAnswers, "15165656");
        ArrayList<GenericFieldAnswer> users = findAnswers(genericFieldAnswers, "15165657");
        // No role answer gives -1, option id "1" gives 1, and any other option gives 0; for
        // example, an answer with option id "2" yields role 0.
        int roleValue = role != null ? "1".equals(role.getOptionId()) ? 1 : 0 : -1;

        /**
         * Collect the users' data
         */
        if (users.size() != 0) {
            for (GenericFieldAnswer user : users) {
                // Each matching answer's data must be a FormData, otherwise the cast throws
                // ClassCastException.
                values.add((FormData) user.getData());
            }
        }
        return new CreateUserRequest(roleValue, values);
    }

    @Override
    public void confirmCreateUser() {
        CreateUserRequest request = buildRequest();

        // An empty user list shows an error instead of a confirmation, so the confirmation dialog
        // only ever receives a request with at least one user.
        if (request.getValues().size() != 0) {
            view.showConfirmation(SessionStore.getText("WARNING"), SessionStore.getText("CREATE_USER_CONFIRMATION_MSG"), request);
        } else {
            view.showAlertDialog(SessionStore.getText("WARNING"), SessionStore.getText("CREATE_USERS_EMPTY_LIST_ERROR"));
        }
    }

    @Override
    public void onError(HappyException e) {
        view.errorService(e);
    }


}
