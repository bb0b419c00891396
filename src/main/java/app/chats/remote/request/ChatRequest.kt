package app.chats.remote.request

import kotlinx.serialization.Serializable

/** The body of the individual chats request: the session goes with the client's own headers. */
@Serializable
class ChatRequest
