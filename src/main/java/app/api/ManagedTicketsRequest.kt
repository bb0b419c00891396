/*
 * Builds its URL by passing user id, then ticket category id, to joinParams with an empty second
 * argument; prefix "get_managed_tickets".
 */
package app.api

import app.base.BaseRequest

class ManagedTicketsRequest(
    private val userId: String,
    private val idTicketCategory: String
) : BaseRequest() {

    override fun prefix() = "get_managed_tickets"

    override fun buildUrl(): String {
        val params = arrayOf(userId, idTicketCategory)
        return joinParams(params, "")
    }
}
