/*
 * Overrides prefix with "advanced_survey" and builds its URL by passing survey id, then user id,
 * to joinParams.
 */
package app.api

import app.base.BaseRequest

class AdvancedSurveyRequest(
    private val surveyId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "advanced_survey"

    override fun buildUrl(): String {
        val params = arrayOf(surveyId, userId)
        return joinParams(params)
    }
}
