/*
 * Builds its URL from category id, then userDataId; both are Strings, so swapped arguments still
 * compile; prefix "meeting_room_wall".
 */
package app.api

import app.base.BaseRequest

class MeetingRoomWallRequest(
    private val categoryId: String,
    private val userDataId: String
) : BaseRequest() {

    override fun prefix() = "meeting_room_wall"

    override fun buildUrl(): String {
        val params = arrayOf(categoryId, userDataId)
        return joinParams(params)
    }
}
