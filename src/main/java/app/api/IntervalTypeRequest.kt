/*
 * Builds its URL from user id, then intervalType as decimal text, for example 3 becomes "3";
 * prefix "wh_interval_type_".
 */
package app.api

import app.base.BaseRequest

class IntervalTypeRequest(
    private val userID: String,
    private val intervalType: Int
) : BaseRequest() {

    override fun prefix() = "wh_interval_type_"

    override fun buildUrl(): String {
        val params = arrayOf(userID, intervalType.toString())
        return joinParams(params)
    }
}
