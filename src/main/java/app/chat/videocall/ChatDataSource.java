/*
 * Declares the data operations the video call presenter needs: reading the logged-in user,
 * building a call token and sending chat messages.
 */
package app.chat.videocall;

import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.dto.response.ResponseLogin;

public interface ChatDataSource {
    ResponseLogin getUserData();

    void setPresenter(VideocallPresenter videocallPresenter);

    String createVideocallToken(String areaId, String meetingRoomId);

    void sendMessage(final MsgChat msgChat);
}
