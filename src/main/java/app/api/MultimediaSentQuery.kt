/*
 * Returns multimedia_sent as the table name and builds the path by joining areaId, then userId,
 * with an empty separator.
 */
package app.api

import query.QueryBase

class MultimediaSentQuery(
        private val areaId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "multimedia_sent"

    override fun buildPath(): String = joinKeys(areaId, userId, separator = "")

}
