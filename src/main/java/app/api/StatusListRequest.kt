/*
 * Builds its URL from company id then user id, the same order as SkillsRequest; prefix
 * "status_list".
 */
package app.api

import app.base.BaseRequest

class StatusListRequest(
    private val companyId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "status_list"

    override fun buildUrl(): String {
        val params = arrayOf(companyId, userId)
        return joinParams(params)
    }
}
