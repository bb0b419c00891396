/*
 * Drives one meeting-room row: bind stores the room and pushes its fields into the view. Accepting
 * the leave confirmation calls joinRoom, which sends the room id through the service; the service
 * answers with leaveRoom on success or errorService on failure. Most methods read room, so bind
 * must run before them.
 */
package app.meetingroom3;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.events.EventBus;
import app.events.BusEvent;

import java.util.ArrayList;

public class MeetingRoomPresenterImpl implements MeetingRoomPresenter {


    private final MeetingRoomView view;
    private final MeetingRoomService service;

    private MeetingRoom room;

    /**
     * Set when the leave confirmation opens, so repeated clicks cannot stack dialogs. It is
     * cleared by cancelling, by leaveRoom or by a failed request.
     */
    private boolean joining = false;


    public MeetingRoomPresenterImpl(MeetingRoomView view) {
        this.view = view;
        // The view must already return a context here, because the service is built from it before
        // any bind.
        this.service = new MeetingRoomServiceImpl(view.getContext());
        service.setListener(this);
    }

    /**
     * Shows at most two names, then a count of the rest: one coworker gives "A", two give "A y B",
     * three give "A, B y 1" and five give "A, B y 3". An empty list gives "", which the view
     * treats as no users.
     */
    private String buildCoworkerNames(ArrayList<Coworker> coworkers) {

        StringBuilder coworkerNames = new StringBuilder();

        for (int i = 0; i < coworkers.size(); i++) {

            Coworker coworker = coworkers.get(i);

            if (i == 0) {
                coworkerNames.append(coworker.getName());
            } else if (i == 1) {
                if (i == coworkers.size() - 1) {
                    coworkerNames.append(" y ");
                } else {
                    coworkerNames.append(", ");
                }
                coworkerNames.append(coworker.getName());
            } else {
                coworkerNames.append(" y ");
                coworkerNames.append(coworkers.size() - 2);
                break;
            }
        }

        return coworkerNames.toString();
    }

    @Override
    public void resetJoining() {
        this.joining = false;
    }

    @Override
    public void joinRoom() {
        service.joinRoom(room.getId());
    }

    @Override
    public void requestLeave() {
        if (!joining) {
            this.joining = true;
            view.showLeaveConfirm(room.getName());
        }
    }

    @Override
    public void openDetails() {
        view.showDetailsDialog(room);
    }

    @Override
    public void bind(MeetingRoom room, int position) {

        this.room = room;

        view.loadIcon(room.getIcon(), position);
        view.setName(room.getName());
        view.setDoorState(room.isClosed());
        view.setUsersText(room.isClosed(), buildCoworkerNames(room.getUsers()));
        view.setLeaveButton(room.getJoinData());
    }

    @Override
    public void leaveRoom() {

        // The flag and the join data are cleared before the event and the cache call, so once this
        // runs the row shows no leave button and the guard no longer blocks a new confirmation.
        joining = false;

        room.setJoinData("");
        view.setLeaveButton(room.getJoinData());

        EventBus.dispatch(BusEvent.LEAVE_MEETING_ROOM, null);

        service.leaveRoom(room.getId());
    }

    @Override
    public void errorService(HappyException happyException) {
        joining = false;
        view.errorService(happyException);
    }
}
