package app.api

import query.QueryBase

class NotificationsHashQuery(
        private val userId: String,
        private val status: Int) : QueryBase() {

    override fun tableName(): String = "notifications_hash"

    override fun buildPath(): String = joinKeys(userId, status.toString())

}
