/*
 * Builds its URL from event id, event date id and user id, in that order; all are Strings, so
 * swapped arguments still compile.
 */
package app.api

import app.base.BaseRequest

class WallItemEventRequest(
    private val eventId: String,
    private val idEventDate: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "wall_item_event"

    override fun buildUrl(): String {
        val params = arrayOf(eventId, idEventDate, userId)
        return joinParams(params)
    }
}
