/*
 * Returns profile as the table name and builds the path from userId through joinKeys with an empty
 * separator.
 */
package app.api

import query.QueryBase

class ProfileQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "profile"

    override fun buildPath(): String = joinKeys(userId, separator = "")

}
