/*
 * Operations for loading a page of event invitations and recording a user's assistance at an event
 * date.
 */
package renrozo;

public interface InvitationContract {
    void assistInvitation(String userId, int eventId, int eventDateId, int assistanceType, boolean isNewAssistance);
    void setView(InvitationView view);
    void loadInvitations(int eventId, int eventDateId, int page, int pageSize, String query);
}
