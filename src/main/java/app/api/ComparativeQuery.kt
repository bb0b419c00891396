/*
 * Returns get_comparative as the table name. The path joins userId, guid and areaId, in that
 * order, through joinKeys with an empty separator.
 */
package app.api

import query.QueryBase

class ComparativeQuery(
        private val userId: String,
        private val guid: String,
        private val areaId: String) : QueryBase() {

    override fun tableName(): String = "get_comparative"

    override fun buildPath(): String = joinKeys(userId, guid, areaId, separator = "")

}
