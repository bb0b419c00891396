package response

import kotlinx.serialization.Serializable

/** The server's answer to the office picture sync: the URL of the user's new profile image. */
@Serializable
data class SyncMicrosoftPictureResponse(
    val image: String = "",
) {
    fun imageUrl(): String = image
}
