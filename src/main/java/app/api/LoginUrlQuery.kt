package app.api

import query.QueryBase

class LoginUrlQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "login_url"

    override fun buildPath(): String = joinKeys(userId)

}
