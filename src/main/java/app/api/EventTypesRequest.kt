/*
 * Builds its URL the same way as EventLocationsRequest, area id then user id, but with prefix
 * "event_types".
 */
package app.api

import app.base.BaseRequest

class EventTypesRequest(
    private val areaId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "event_types"

    override fun buildUrl(): String {
        val params = arrayOf(areaId, userId)
        return joinParams(params)
    }
}
