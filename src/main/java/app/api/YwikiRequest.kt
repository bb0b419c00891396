/*
 * Builds its URL by passing the session id alone, not a user id, to joinParams; prefix "ywiki".
 */
package app.api

import app.base.BaseRequest

class YwikiRequest(
    private val sessionId: String
) : BaseRequest() {

    override fun prefix() = "ywiki"

    override fun buildUrl(): String {
        val params = arrayOf(sessionId)
        return joinParams(params)
    }
}
