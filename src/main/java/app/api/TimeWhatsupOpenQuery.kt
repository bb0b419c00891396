/*
 * Returns time_whatsup_open as the table name and builds the path from userId with the default
 * separator of joinKeys.
 */
package app.api

import query.QueryBase

class TimeWhatsupOpenQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "time_whatsup_open"

    override fun buildPath(): String = joinKeys(userId)

}
