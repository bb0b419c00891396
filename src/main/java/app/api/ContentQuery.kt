package app.api

import query.QueryBase

class ContentQuery(
        private val surveyId: String) : QueryBase() {

    override fun tableName(): String = "content"

    override fun buildPath(): String = joinKeys(surveyId)

}
