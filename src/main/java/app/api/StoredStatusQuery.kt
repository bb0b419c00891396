package app.api

import query.QueryBase

class StoredStatusQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "stored_status"

    override fun buildPath(): String = joinKeys(userId)

}
