/*
 * Mediates between the invitation screen and the interactor, keeping the identifier from the
 * screen extras and the last fetched invitation. Fetched data is stored and bound to the view;
 * accept, reject and fetch are forwarded with the stored identifier. setExtras must run before
 * those calls, or they pass a null identifier, and acceptInvitation and openMeetingRoom need
 * showInvitation to have stored an invitation first.
 */
package app.meetingroom.invitation;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseMeetinRoomInvitation;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class InvitationPresenterImpl implements InvitationCallback {
    private final InvitationView view;
    private final InvitationInteractor interactor;
    private String identifier;
    private ResponseMeetinRoomInvitation invitation;

    public InvitationPresenterImpl(InvitationView view) {
        this.view = view;
        // The interactor is created here and at once pointed back at this presenter, so its
        // results arrive through the InvitationCallback methods.
        this.interactor = new InvitationInteractorImpl(view.getContext());
        interactor.attachView(this);
    }

    @Override
    public void fetchInvitation() {
        interactor.fetchInvitation(identifier);
    }

    @Override
    public void showInvitation(ResponseMeetinRoomInvitation p_response) {
        this.invitation = p_response;
        bindInvitation();
    }

    private void bindInvitation() {
        view.setButtonsVisible(true);
        view.setTitle(SessionStore.getText("MEETING_ROOM_INVITATION_TITLE"));
        // The message template receives the host's complete name and the meeting room's name, in
        // that order.
        view.setMessage(CommonUtils.replacePlaceholdersXY(SessionStore.getText("MEETING_ROOM_INVITATION_MSG"),
                invitation.getHost().getCompleteName(), invitation.getMeetingRoom().getName()));
        view.setIcon(invitation.getMeetingRoom().getIcon());
        view.setAcceptText(SessionStore.getText("ACCEPT_GO"));
        view.setRejectText(SessionStore.getText("REJECT"));
        view.setCancelText(SessionStore.getText("CANCEL"));
    }

    @Override
    public void openMeetingRoom() {
        Bundle extras = new Bundle();
        // The room object from the fetched invitation goes to the view under the key meeting_room.
        extras.putSerializable("meeting_room", invitation.getMeetingRoom());
        view.navigateToRoom(extras);
    }

    @Override
    public void dismiss() {
        view.close();
    }

    @Override
    public void acceptInvitation() {
        interactor.acceptInvitation(this.invitation.getMeetingRoom().getId(), identifier);
    }

    @Override
    public void errorService(HappyException p_object) {
        view.errorService(p_object);
    }

    @Override
    public void showRejectError(HappyException p_object) {
        view.showRejectError(p_object);
    }

    /**
     * A successful rejection simply closes the screen.
     */
    @Override
    public void onRejectSuccess() {
        view.close();
    }

    @Override
    public void rejectInvitation() {
        interactor.rejectInvitation(identifier);
    }


    @Override
    public void setExtras(Bundle extras) {
        // A null bundle leaves the identifier unchanged.
        if(extras != null) {
            identifier = extras.getString("identifier");
        }
    }
}
