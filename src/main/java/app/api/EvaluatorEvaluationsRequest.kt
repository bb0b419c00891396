/*
 * Builds its URL by passing only the user id to joinParams with an empty second argument; prefix
 * "evaluator_evaluations".
 */
package app.api

import app.base.BaseRequest

class EvaluatorEvaluationsRequest(
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "evaluator_evaluations"

    override fun buildUrl(): String {
        val params = arrayOf(userId)
        return joinParams(params, "")
    }
}
