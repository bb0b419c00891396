/*
 * Builds its URL from user id, guid and number as text, in that order, with an empty second
 * argument; prefix "get_managed_ticket".
 */
package app.api

import app.base.BaseRequest

class ManagedTicketRequest(
    private val userId: String,
    private val guid: String,
    private val number: Int
) : BaseRequest() {

    override fun prefix() = "get_managed_ticket"

    override fun buildUrl(): String {
        val params = arrayOf(userId, guid, number.toString())
        return joinParams(params, "")
    }
}
