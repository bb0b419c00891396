/*
 * Builds its URL by passing year, user id and guid, in that order, to joinParams with an empty
 * second argument; prefix "get_calendar".
 */
package app.api

import app.base.BaseRequest

class CalendarRequest(
    private val year: String,
    private val userId: String,
    private val guid: String
) : BaseRequest() {

    override fun prefix() = "get_calendar"

    override fun buildUrl(): String {
        val params = arrayOf(year, userId, guid)
        return joinParams(params, "")
    }
}
