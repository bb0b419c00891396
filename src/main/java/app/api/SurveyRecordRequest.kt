package app.api

import app.base.BaseRequest

/** Key of one survey's cached record, its answers draft or its elapsed-time counter, by prefix. */
class SurveyRecordRequest(
    private val prefix: String,
    private val surveyId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = prefix

    override fun buildUrl(): String = joinParams(arrayOf(surveyId, userId))
}
