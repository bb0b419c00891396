/*
 * The presenter drives the screen only through these calls. They cover dialogs, warnings, messages
 * and errors, the list's adapter, listeners and group expansion, and closing with the chosen room.
 * getContext gives the presenter a Context without tying it to the activity class.
 */
package meetingroom;

import android.content.Context;

import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.meetingroom2.MeetingRoomAdapter;

/**
 * The meeting room selector screen as its presenter drives it (SelectorMeetingRoomActivity).
 */
public interface SelectorMeetingRoomView {
    void showConfirmEnterDialog(String message, MeetingRoom room);

    void expandGroups(int count);

    void setAdapter(MeetingRoomAdapter adapter);

    void finishWithResult(MeetingRoom room);

    void setupListeners();

    void showMessage(String message);

    void setChildClickListener();

    void errorService(HappyException error);

    void finishLoading();

    Context getContext();

    void showWarning(String title, String message);
}
