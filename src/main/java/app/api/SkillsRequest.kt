/*
 * Builds its URL by passing company id, then user id, to joinParams; prefix "skills".
 */
package app.api

import app.base.BaseRequest

class SkillsRequest(
    private val companyId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "skills"

    override fun buildUrl(): String {
        val params = arrayOf(companyId, userId)
        return joinParams(params)
    }
}
