/*
 * Builds its URL by passing the view string, then the user id, to joinParams; prefix "coworkers".
 */
package app.api

import app.base.BaseRequest

class CoworkersRequest(
    private val view: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "coworkers"

    override fun buildUrl(): String {
        val params = arrayOf(view, userId)
        return joinParams(params)
    }
}
