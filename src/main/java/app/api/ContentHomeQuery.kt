package app.api

import query.QueryBase

class ContentHomeQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "content_home"

    override fun buildPath(): String = joinKeys(userId)

}
