/*
 * Returns last_area as the table name and builds the path from userId through joinKeys with an
 * empty separator.
 */
package app.api

import query.QueryBase

class LastAreaQuery(
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "last_area"

    override fun buildPath(): String = joinKeys(userId, separator = "")

}
