/*
 * Builds its URL by passing post id, then user id, to joinParams; prefix "wall_item".
 */
package app.api

import app.base.BaseRequest

class WallItemRequest(
    private val postId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "wall_item"

    override fun buildUrl(): String {
        val params = arrayOf(postId, userId)
        return joinParams(params)
    }
}
