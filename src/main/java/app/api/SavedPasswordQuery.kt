package app.api

import query.QueryBase

class SavedPasswordQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "saved_password"

    override fun buildPath(): String = joinKeys(userId)

}
