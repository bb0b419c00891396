package app.api

import query.QueryBase

class CredentialsHashQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "credentials_hash"

    override fun buildPath(): String = joinKeys(userId)

}
