/*
 * Builds its URL from the same meeting room and user id as MeetingRoomChatRequest, joined
 * identically; prefix "meeting_room_msg_out".
 */
package app.api

import app.base.BaseRequest

class MeetingRoomMessagesOutRequest(
    private val meetingRoom: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "meeting_room_msg_out"

    override fun buildUrl(): String {
        val params = arrayOf(meetingRoom, userId)
        return joinParams(params)
    }
}
