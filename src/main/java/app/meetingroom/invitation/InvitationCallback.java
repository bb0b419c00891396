/*
 * Contract the presenter implements: the screen asks it to fetch, accept or reject an invitation,
 * and the interactor reports fetched data, join success, reject results and errors back through
 * it.
 */
package app.meetingroom.invitation;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseMeetinRoomInvitation;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface InvitationCallback {
     void fetchInvitation();
     void showInvitation(ResponseMeetinRoomInvitation p_response);
     void acceptInvitation();
     void rejectInvitation();
     void openMeetingRoom();
     void dismiss();
     void errorService(HappyException p_error);
     void showRejectError(HappyException p_error);
     void onRejectSuccess();
     void setExtras(Bundle extras);
}
