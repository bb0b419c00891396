package app.api

import query.QueryBase

class CachedPassQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "cached_pass"

    override fun buildPath(): String = joinKeys(userId)

}
