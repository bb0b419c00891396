/*
 * Builds its URL by passing process id, then user id, to the one-argument joinParams; prefix
 * "detail_process".
 */
package app.api

import app.base.BaseRequest

class ProcessDetailRequest(
    private val processId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "detail_process"

    override fun buildUrl(): String {
        val params = arrayOf(processId, userId)
        return joinParams(params)
    }
}
