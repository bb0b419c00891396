/*
 * Builds its URL by passing the user id alone to the one-argument joinParams; prefix
 * "whatsup_value".
 */
package app.api

import app.base.BaseRequest

class WhatsUpValueRequest(
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "whatsup_value"

    override fun buildUrl(): String {
        val params = arrayOf(userId)
        return joinParams(params)
    }
}
