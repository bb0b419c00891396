package invitations;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.response.ResponseRenroZo;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * What the invitations request tells the list (each page received, loading and failures), and
 * the screen's request to open a guest's profile.
 */
public interface InvitationsListContract {
    void showInvitations(ResponseRenroZo newData);

    void startLoading(String loadingText, boolean backgroundDisabled);

    void finishLoading();

    void errorService(HappyException exception);

    void onCoworkerSelected(Coworker coworker);
}
