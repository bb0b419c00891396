/*
 * Builds its URL from number as text, for example 20 becomes "20", then settlement id and user id;
 * prefix "list_expenses".
 */
package app.api

import app.base.BaseRequest

class ExpensesListRequest(
    private val number: Int,
    private val settlementId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "list_expenses"

    override fun buildUrl(): String {
        val params = arrayOf(number.toString(), settlementId, userId)
        return joinParams(params)
    }
}
