/*
 * Keys the user_hash table by the single userId through joinKeys.
 */
package app.api

import query.QueryBase

class UserHashQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "user_hash"

    override fun buildPath(): String = joinKeys(userId)

}
