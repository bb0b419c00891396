/*
 * Builds its URL by passing category id, then user id, to the one-argument joinParams; prefix
 * "wiki_index".
 */
package app.api

import app.base.BaseRequest

class WikiIndexRequest(
    private val categoryId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "wiki_index"

    override fun buildUrl(): String {
        val params = arrayOf(categoryId, userId)
        return joinParams(params)
    }
}
