/*
 * Returns get_labor_comparative as the table name. The path joins userId, text, areaId, month and
 * year, in that order, through joinKeys with an empty separator. Changing the order of these
 * arguments changes the path.
 */
package app.api

import query.QueryBase

class LaborComparativeQuery(
        private val userId: String,
        private val text: String,
        private val areaId: String,
        private val month: String,
        private val year: String) : QueryBase() {

    override fun tableName(): String = "get_labor_comparative"

    override fun buildPath(): String = joinKeys(userId, text, areaId, month, year, separator = "")

}
