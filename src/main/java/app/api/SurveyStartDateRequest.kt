package app.api

import app.base.BaseRequest

class SurveyStartDateRequest(
    private val surveyId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "survey_start_date"

    // Prefix, then survey id and user id, all joined by an underscore.
    override fun buildUrl(): String {
        // "s1","u2" gives "survey_start_date_s1_u2", like the other survey requests.
        return joinParams(arrayOf(surveyId, userId))
    }
}
