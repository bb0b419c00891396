package app.api

import query.QueryBase

class StoredValueQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "stored_value"

    override fun buildPath(): String = joinKeys(userId)

}
