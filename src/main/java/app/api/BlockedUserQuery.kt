/*
 * Returns blocked_user as the table name and builds the path from userId with the default
 * separator of joinKeys.
 */
package app.api

import query.QueryBase

class BlockedUserQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "blocked_user"

    override fun buildPath(): String = joinKeys(userId)

}
