/*
 * Builds its URL by passing only the user id to joinParams; prefix "list_chats".
 */
package app.api

import app.base.BaseRequest

class ChatListRequest(
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "list_chats"

    override fun buildUrl(): String {
        val params = arrayOf(userId)
        return joinParams(params)
    }
}
