/*
 * Builds its URL by passing the type string first, then the user id, to joinParams; prefix
 * "survey_list".
 */
package app.api

import app.base.BaseRequest

class SurveyListRequest(
    private val type: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "survey_list"

    override fun buildUrl(): String {
        val params = arrayOf(type, userId)
        return joinParams(params)
    }
}
