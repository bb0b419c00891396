/*
 * Returns list_notifications as the table name. The path joins limit, written as a decimal string,
 * and then userId, with the default separator of joinKeys.
 */
package app.api

import query.QueryBase

class ListNotificationsQuery(
        private val limit: Int,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "list_notifications"

    override fun buildPath(): String = joinKeys(limit.toString(), userId)

}
