/*
 * Callbacks and actions of the invitation list screen: InvitationPresenter delivers loaded pages,
 * assistance results, messages and errors through it, and the screen calls it to refresh, search,
 * restore state and confirm users.
 */
package renrozo;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseEventAssistance;
import com.valtevel.brasarex.dto.response.ResponseRenroZo;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface InvitationView {
    void refreshInvitations();

    void showMessage(String message);

    void restoreState(Bundle savedInstanceState);

    void searchInvitations(String query, boolean clearFilter);

    void errorService(HappyException exception);

    /**
     * The implementation treats this text as a scanned code, either JSON holding user_id or the id
     * itself.
     */
    void confirmUser(String userId);

    void finishLoading();

    void showServiceError(HappyException exception);

    void refresh();

    void onAssistanceUpdated(String userId, boolean isNewAssistance, ResponseEventAssistance response);

    ArrayList getOptions();

    void onInvitationsLoaded(ResponseRenroZo response);
}
