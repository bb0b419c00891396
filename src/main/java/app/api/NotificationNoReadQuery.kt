/*
 * Returns notification_no_read as the table name and builds the path from userId through joinKeys
 * with an empty separator.
 */
package app.api

import query.QueryBase

class NotificationNoReadQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "notification_no_read"

    override fun buildPath(): String = joinKeys(userId, separator = "")

}
