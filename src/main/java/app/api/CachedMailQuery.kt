package app.api

import query.QueryBase

class CachedMailQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "cached_mail"

    override fun buildPath(): String = joinKeys(userId)

}
