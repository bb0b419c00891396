/*
 * Builds its URL by passing the user id alone to joinParams with an empty second argument; prefix
 * "client_code".
 */
package app.api

import app.base.BaseRequest

class ClientCodeRequest(
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "client_code"

    override fun buildUrl(): String {
        val params = arrayOf(userId)
        return joinParams(params, "")
    }
}
