/*
 * Network operations for one invitation; attachView sets where the results are delivered.
 */
package app.meetingroom.invitation;

public interface InvitationInteractor {
     void attachView(InvitationCallback p_callback);
     void fetchInvitation(String p_identifier);
     void acceptInvitation(String p_roomId, String p_identifier);
     void rejectInvitation(String p_identifier);
}
