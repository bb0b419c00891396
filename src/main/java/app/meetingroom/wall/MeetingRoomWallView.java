/*
 * Screen actions the presenter drives: setup, showing the adapter, opening room chat, join
 * confirmation, dialogs, progress messages, errors, and the column width passed to the adapter.
 */
package app.meetingroom.wall;

import android.os.Bundle;

import app.mvp.BaseView;

import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface MeetingRoomWallView extends BaseView
{
    void setupViews();
    void showAdapter(MeetingRoomAdapter roomAdapter);
    void openRoomChat(Bundle bundle);
    void confirmJoin(String message, MeetingRoom room);
    void errorService(HappyException exception);
    void showDialog(String title, String message);
    void onMessage(String message);
    int getColumnWidth();
}
