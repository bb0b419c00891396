/*
 * Builds its URL from the user id with an empty second argument, unlike WhatsUpValueRequest;
 * prefix "whatsup".
 */
package app.api

import app.base.BaseRequest

class WhatsUpRequest(
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "whatsup"

    override fun buildUrl(): String {
        val params = arrayOf(userId)
        return joinParams(params, "")
    }
}
