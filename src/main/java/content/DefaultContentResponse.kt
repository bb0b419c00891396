package content

import kotlinx.serialization.Serializable

/** A key and its value as the server sends them (a field's allowed values, a card's code lines). */
@Serializable
data class DefaultContentResponse(
    val key: String = "",
    val value: String = "",
)
