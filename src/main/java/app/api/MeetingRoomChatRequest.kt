/*
 * Builds its URL by passing the meeting room value first and the user id second to one-argument
 * joinParams; prefix "metting_room_chat".
 */
package app.api

import app.base.BaseRequest

class MeetingRoomChatRequest(
    private val meetingRoom: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "metting_room_chat"

    override fun buildUrl(): String {
        val params = arrayOf(meetingRoom, userId)
        return joinParams(params)
    }
}
