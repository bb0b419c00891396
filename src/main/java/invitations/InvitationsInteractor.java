package invitations;

import com.valtevel.brasarex.dto.response.ResponseLogin;

/**
 * Loads an event date's invitations page by page for the list set with setView.
 */
public interface InvitationsInteractor {
    void setView(InvitationsListContract view);

    void loadInvitations(int eventId, int dateId, int pageNum, int maxResults);

    ResponseLogin getUserData();
}
