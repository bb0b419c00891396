/*
 * Returns user_period as the table name and builds the path from userId through joinKeys with an
 * empty separator.
 */
package app.api

import query.QueryBase

class UserPeriodQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "user_period"

    override fun buildPath(): String = joinKeys(userId, separator = "")

}
