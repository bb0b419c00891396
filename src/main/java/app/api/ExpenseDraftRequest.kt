/*
 * Builds its URL by passing the user id alone to joinParams; prefix "expense_draft".
 */
package app.api

import app.base.BaseRequest

class ExpenseDraftRequest(
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "expense_draft"

    override fun buildUrl(): String {
        val params = arrayOf(userId)
        return joinParams(params)
    }
}
