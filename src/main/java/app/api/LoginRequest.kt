/*
 * Builds its URL by passing the user id with an empty second argument to joinParams; prefix
 * "login".
 */
package app.api

import app.base.BaseRequest

class LoginRequest(
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "login"

    override fun buildUrl(): String {
        val params = arrayOf(userId)
        return joinParams(params, "")
    }
}
