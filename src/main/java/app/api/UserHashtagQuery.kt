/*
 * Keys the user_hashtag table by the single userId through joinKeys.
 */
package app.api

import query.QueryBase

class UserHashtagQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "user_hashtag"

    override fun buildPath(): String = joinKeys(userId)

}
