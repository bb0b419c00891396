/*
 * Builds its URL by passing the user id with an empty second argument to joinParams; prefix
 * "wall_settings".
 */
package app.api

import app.base.BaseRequest

class WallSettingsRequest(
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "wall_settings"

    override fun buildUrl(): String {
        val params = arrayOf(userId)
        return joinParams(params, "")
    }
}
