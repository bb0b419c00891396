package card

import content.DefaultContentResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One of the profile's personal cards as the server sends it; style and code type are codes. */
@Serializable
data class CardResponse(
    @SerialName("name") val name: String = "",
    @SerialName("image_url") val imageUrl: String = "",
    @SerialName("style") val style: Int = 0,
    @SerialName("code_type") val codeType: Int = 0,
    @SerialName("white_text") val whiteText: Boolean = false,
    @SerialName("code_contents") val codeContents: List<DefaultContentResponse> = emptyList(),
    @SerialName("code_content_visible") val codeContentVisible: Boolean = false,
    @SerialName("has_timestamp") val hasTimestamp: Boolean = false,
)
