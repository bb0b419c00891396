/*
 * Names the ticket_types request and builds its URL from section then userId, joined through
 * joinParams.
 */
package app.api

import app.base.BaseRequest

class TicketTypesRequest(
    private val section: Int,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "ticket_types"

    override fun buildUrl(): String = joinParams(arrayOf(section.toString(), userId))
}
