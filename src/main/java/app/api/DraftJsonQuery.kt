package app.api

import query.QueryBase

class DraftJsonQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "draft_json"

    override fun buildPath(): String = joinKeys(userId)

}
