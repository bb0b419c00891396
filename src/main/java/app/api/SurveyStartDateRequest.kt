package app.api

import app.base.BaseRequest

class SurveyStartDateRequest(
    private val surveyId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "survey_start_date"

    // Built by hand: prefix, then survey id and user id joined by an underscore.
    override fun buildUrl(): String {
        // No separator after prefix: "s1","u2" gives "survey_start_dates1_u2".
        return prefix() + surveyId + "_" + userId
    }
}
