/*
 * Builds its URL like EvaluatorEvaluationsRequest: user id alone, with an empty second argument;
 * prefix "reviewer_evaluations".
 */
package app.api

import app.base.BaseRequest

class ReviewerEvaluationsRequest(
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "reviewer_evaluations"

    override fun buildUrl(): String {
        val params = arrayOf(userId)
        return joinParams(params, "")
    }
}
