/*
 * Operations a meeting-room chat screen can ask for: room refresh, invite, join, leave, end,
 * rename and status, plus a per-room seen flag and chat cache.
 */
package app.meetingroom;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MeetingRoom;

public interface MeetingChatContract {

    void updateRoom(String roomId, boolean update);

    void inviteCoworker(Coworker coworker, MeetingRoom room);

    void markSeen(String roomId);

    void endRoom(String roomId);

    void setStatus(String roomId, int status);

    void joinRoom(MeetingRoom room);

    void clearCache(String roomId);

    void leaveRoom(String roomId);

    /**
     * In MeetingChatPresenter this reports the flag written by markSeen, not the chat cache that
     * clearCache deletes.
     */
    boolean hasCache(String roomId);

    void renameRoom(String roomId, String title);
}
