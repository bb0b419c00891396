package app.chats.remote.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The individual chats answer: 1 in has_more when more chats remain. */
@Serializable
data class IndividualChatsResponse(
    @SerialName("has_more")
    val hasMore: Int = 0
)
