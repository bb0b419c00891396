/*
 * Builds its URL by passing container, then user id, to joinParams with an empty string as second
 * argument; prefix "documents".
 */
package app.api

import app.base.BaseRequest

class DocumentsRequest(
    private val container: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "documents"

    override fun buildUrl(): String {
        val params = arrayOf(container, userId)
        return joinParams(params, "")
    }
}
