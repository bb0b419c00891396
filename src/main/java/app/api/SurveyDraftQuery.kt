package app.api

import query.QueryBase

class SurveyDraftQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "survey_draft"

    override fun buildPath(): String = joinKeys(userId)

}
