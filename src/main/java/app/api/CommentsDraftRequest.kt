/*
 * Builds its URL from user id, post id and parent id, in that order; all are Strings, so swapped
 * arguments still compile.
 */
package app.api

import app.base.BaseRequest

class CommentsDraftRequest(
    private val userId: String,
    private val postId: String,
    private val parentId: String
) : BaseRequest() {

    override fun prefix() = "comments_draft"

    override fun buildUrl(): String {
        val params = arrayOf(userId, postId, parentId)
        return joinParams(params)
    }
}
