package app.api

import query.QueryBase

class RememberQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "remember"

    override fun buildPath(): String = joinKeys(userId)

}
