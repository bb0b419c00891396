/*
 * Builds its URL from number as text, for example 10 becomes "10", then user id; prefix
 * "list_settlements".
 */
package app.api

import app.base.BaseRequest

class SettlementsListRequest(
    private val number: Int,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "list_settlements"

    override fun buildUrl(): String {
        val params = arrayOf(number.toString(), userId)
        return joinParams(params)
    }
}
