/*
 * Builds its URL by passing only the user id to joinParams; prefix "clear_login".
 */
package app.api

import app.base.BaseRequest

class ClearLoginRequest(
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "clear_login"

    override fun buildUrl(): String {
        val params = arrayOf(userId)
        return joinParams(params)
    }
}
