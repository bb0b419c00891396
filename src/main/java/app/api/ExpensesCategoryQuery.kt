/*
 * Returns expenses_category as the table name. The path joins categoryIndex, written as a decimal
 * string, and then userId, using an empty separator.
 */
package app.api

import query.QueryBase

class ExpensesCategoryQuery(
        private val categoryIndex: Int,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "expenses_category"

    override fun buildPath(): String = joinKeys(categoryIndex.toString(), userId, separator = "")

}
