/*
 * Returns expense_item as the table name and builds the path by joining expenseId, then userId,
 * with the default separator of joinKeys.
 */
package app.api

import query.QueryBase

class ExpenseItemQuery(
        private val expenseId: String,
        private val userId: String) : QueryBase() {

    override fun tableName(): String = "expense_item"

    override fun buildPath(): String = joinKeys(expenseId, userId)

}
