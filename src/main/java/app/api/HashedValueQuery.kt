package app.api

import query.QueryBase

class HashedValueQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "hashed_value"

    override fun buildPath(): String = joinKeys(userId)

}
