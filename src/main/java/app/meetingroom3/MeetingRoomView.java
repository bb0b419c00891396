/*
 * Display operations a meeting-room row offers its presenter: texts, door state, icon, leave
 * button, details and confirmation dialogs and error display, plus the context the service is
 * built from.
 */
package app.meetingroom3;

import android.content.Context;

import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface MeetingRoomView {

    void setName(String name);

    void setDoorState(boolean isClosed);

    void loadIcon(String icon, int position);

    void setLeaveButton(String joinData);

    void errorService(HappyException happyException);

    void setUsersText(boolean isClosed, String usersText);

    void showDetailsDialog(MeetingRoom room);

    Context getContext();

    void showLeaveConfirm(String name);
}
