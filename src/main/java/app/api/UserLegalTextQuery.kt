/*
 * Returns user_legal_text as the table name and builds the path from userId through joinKeys with
 * an empty separator.
 */
package app.api

import query.QueryBase

class UserLegalTextQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "user_legal_text"

    override fun buildPath(): String = joinKeys(userId, separator = "")

}
