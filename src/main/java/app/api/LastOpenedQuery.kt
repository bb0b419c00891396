package app.api

import query.QueryBase

class LastOpenedQuery(
        private val surveyId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "last_opened"

    override fun buildPath(): String = joinKeys(surveyId, userId)

}
