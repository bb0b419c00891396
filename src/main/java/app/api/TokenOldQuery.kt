/*
 * Returns TOKEN_OLD as the table name and builds the path from userId through joinKeys with an
 * empty separator.
 */
package app.api

import query.QueryBase

class TokenOldQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "TOKEN_OLD"

    override fun buildPath(): String = joinKeys(userId, separator = "")

}
