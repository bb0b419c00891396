package app.api

import query.QueryBase

class NotificationTokenQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "notification_token"

    override fun buildPath(): String = joinKeys(userId)

}
