/*
 * Returns get_active_calendars as the table name and builds the path from userId through joinKeys
 * with an empty separator.
 */
package app.api

import query.QueryBase

class ActiveCalendarsQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "get_active_calendars"

    override fun buildPath(): String = joinKeys(userId, separator = "")

}
