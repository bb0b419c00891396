/*
 * Builds its URL by passing record id, then user id, to the one-argument joinParams; prefix
 * "wiki_record".
 */
package app.api

import app.base.BaseRequest

class WikiRecordRequest(
    private val recordId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "wiki_record"

    override fun buildUrl(): String {
        val params = arrayOf(recordId, userId)
        return joinParams(params)
    }
}
