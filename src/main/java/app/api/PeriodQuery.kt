/*
 * Returns period as the table name and builds the path by joining periodId, then userId, through
 * joinKeys with an empty separator.
 */
package app.api

import query.QueryBase

class PeriodQuery(
        private val periodId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "period"

    override fun buildPath(): String = joinKeys(periodId, userId, separator = "")

}
