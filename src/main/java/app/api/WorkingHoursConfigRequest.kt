/*
 * Builds its URL by passing the user id to joinParams with an empty second argument; prefix
 * "working_hours_config".
 */
package app.api

import app.base.BaseRequest

class WorkingHoursConfigRequest(
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "working_hours_config"

    override fun buildUrl(): String {
        val params = arrayOf(userId)
        return joinParams(params, "")
    }
}
