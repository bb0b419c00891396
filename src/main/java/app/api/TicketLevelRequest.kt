/*
 * Names the ticket_level request and builds its URL by joining userId, guid and levelId, in that
 * order, through joinParams.
 */
package app.api

import app.base.BaseRequest

class TicketLevelRequest(
    private val userId: String,
    private val guid: String,
    private val levelId: Int
) : BaseRequest() {

    override fun prefix() = "ticket_level"

    override fun buildUrl(): String = joinParams(arrayOf(userId, guid, levelId.toString()))
}
