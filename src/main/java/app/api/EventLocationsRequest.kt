/*
 * Builds its URL by passing area id, then user id, to the one-argument joinParams; prefix
 * "event_locations".
 */
package app.api

import app.base.BaseRequest

class EventLocationsRequest(
    private val areaId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "event_locations"

    override fun buildUrl(): String {
        val params = arrayOf(areaId, userId)
        return joinParams(params)
    }
}
