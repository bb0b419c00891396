/*
 * Builds an AlertDialog titled with the room name. Its message lists the description and then each
 * coworker's name, one per line, and its single button closes the dialog.
 */
package app.roomdetails;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.utils.SessionStore;

/**
 * The details of a meeting room that MeetingRoomViewHolder's details button opens: its name,
 * description and the coworkers inside it.
 */
public class MeetingRoomDetailsDialog extends AlertDialog {

    public MeetingRoomDetailsDialog(Context context, MeetingRoom room) {
        super(context);
        setTitle(room.getName());
        StringBuilder text = new StringBuilder(TextUtils.isEmpty(room.getDescription()) ? "" : room.getDescription());
        if (room.getUsers() != null) {
            for (Coworker user : room.getUsers()) {
                // A newline is added only after some text already exists, so the message never
                // starts with a blank line. For example, an empty description with users A and B
                // gives "A\nB".
                text.append(text.length() > 0 ? "\n" : "").append(user.getName());
            }
        }
        setMessage(text);
        setButton(BUTTON_POSITIVE, SessionStore.getText("ACCEPT"), (dialog, which) -> dialog.dismiss());
    }
}
