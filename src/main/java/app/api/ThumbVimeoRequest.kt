/*
 * Builds its URL by passing the video id alone, with no user id, to joinParams; prefix
 * "thumb_vimeo".
 */
package app.api

import app.base.BaseRequest

class ThumbVimeoRequest(
    private val videoId: String
) : BaseRequest() {

    override fun prefix() = "thumb_vimeo"

    override fun buildUrl(): String {
        val params = arrayOf(videoId)
        return joinParams(params)
    }
}
