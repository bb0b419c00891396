/*
 * Builds its URL by passing survey id, then user id, the order the other survey requests use;
 * prefix "survey_elapsed_time".
 */
package app.api

import app.base.BaseRequest

class SurveyElapsedTimeRequest(
    private val surveyId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "survey_elapsed_time"

    override fun buildUrl(): String {
        val params = arrayOf(surveyId, userId)
        return joinParams(params)
    }
}
