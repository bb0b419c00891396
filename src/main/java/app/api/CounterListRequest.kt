/*
 * Builds its URL from area id, category id and user id, in that order; all are Strings, so swapped
 * arguments still compile.
 */
package app.api

import app.base.BaseRequest

class CounterListRequest(
    private val areaId: String,
    private val categoryId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "list_counter"

    override fun buildUrl(): String {
        val params = arrayOf(areaId, categoryId, userId)
        return joinParams(params)
    }
}
