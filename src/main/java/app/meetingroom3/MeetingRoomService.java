/*
 * Sends room requests and reports the results to a presenter listener.
 */
package app.meetingroom3;

public interface  MeetingRoomService {
    void setListener(MeetingRoomPresenter listener);
    void joinRoom(String roomId);
    void leaveRoom(String roomId);
}
