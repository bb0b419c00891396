/*
 * Builds its URL by passing user id, then guid, to joinParams with an empty second argument;
 * prefix "get_ticket".
 */
package app.api

import app.base.BaseRequest

class TicketRequest(
    private val userId: String,
    private val guid: String
) : BaseRequest() {

    override fun prefix() = "get_ticket"

    override fun buildUrl(): String {
        val params = arrayOf(userId, guid)
        return joinParams(params, "")
    }
}
