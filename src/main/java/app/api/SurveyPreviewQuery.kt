package app.api

import query.QueryBase

class SurveyPreviewQuery(
        private val surveyId: String) : QueryBase() {

    override fun tableName(): String = "survey_preview"

    override fun buildPath(): String = joinKeys(surveyId)

}
