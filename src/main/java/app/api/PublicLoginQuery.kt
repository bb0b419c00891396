package app.api

import query.QueryBase

class PublicLoginQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "public_login"

    override fun buildPath(): String = joinKeys(userId)

}
