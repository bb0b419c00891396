/*
 * Builds its URL by passing the area id alone, with no user id, to joinParams; prefix "last_msg".
 */
package app.api

import app.base.BaseRequest

class LastMessageRequest(
    private val areaId: String
) : BaseRequest() {

    override fun prefix() = "last_msg"

    override fun buildUrl(): String {
        val params = arrayOf(areaId)
        return joinParams(params)
    }
}
