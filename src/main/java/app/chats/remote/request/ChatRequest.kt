package app.chats.remote.request

import app.http.BaseRequest
import kotlinx.serialization.Serializable

/** The body of the individual chats request: it carries only the session fields. */
@Serializable
class ChatRequest : BaseRequest()
