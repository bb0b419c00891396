/*
 * Screen side of the meeting-room chat. The presenter reaches it by casting its view. It calls
 * showRoom with the flag from updateRoom, clearChat after ending a room or deleting a message, and
 * refreshRoom after a successful join.
 */
package app.meetingroom;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.ArrayList;

public interface MeetingChatView {

    void showRoom(MeetingRoom room, boolean update);

    String getRoomId();

    void showEmptyState();

    void showRoomList();

    void hideProgress();

    void addCoworker(Coworker coworker);

    void showJoinedRoom(MeetingRoom room);

    void showRoomError();

    void clearChat();

    void removeCoworker(Coworker coworker);

    ResponseLogin getUserData();

    void showJoinDialog();

    void refreshRoom();

    ArrayList getChats();

    void setRefreshing(boolean refreshing);

    String getToken();
}
