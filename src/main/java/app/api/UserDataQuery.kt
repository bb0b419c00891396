/*
 * Keys the user_data table by the single userId through joinKeys.
 */
package app.api

import query.QueryBase

class UserDataQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "user_data"

    override fun buildPath(): String = joinKeys(userId)

}
