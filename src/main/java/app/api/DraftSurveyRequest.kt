/*
 * Builds its URL by passing survey id, then user id, to joinParams, the same order as
 * AdvancedSurveyRequest.
 */
package app.api

import app.base.BaseRequest

class DraftSurveyRequest(
    private val surveyId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "draft_survey"

    override fun buildUrl(): String {
        val params = arrayOf(surveyId, userId)
        return joinParams(params)
    }
}
