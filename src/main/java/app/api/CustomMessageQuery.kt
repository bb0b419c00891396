package app.api

import query.QueryBase

class CustomMessageQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "custom_message"

    override fun buildPath(): String = joinKeys(userId)

}
