/*
 * Builds its URL from area id, month, year and user id, in that order, with an empty second
 * argument; month and year stay as the Strings given.
 */
package app.api

import app.base.BaseRequest

class EventsRequest(
    private val areaId: String,
    private val month: String,
    private val year: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "events"

    override fun buildUrl(): String {
        val params = arrayOf(areaId, month, year, userId)
        return joinParams(params, "")
    }
}
