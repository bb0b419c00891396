package bravovio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A legal text as the server sends it; the flags are 0/1 numbers. Missing fields decode to empty
 * values.
 */
@Serializable
data class LegalResponseResponse(
    val id: String = "",
    val title: String = "",
    val text: String = "",
    val question: String = "",
    @SerialName("question_negative") val questionNegative: String = "",
    val mandatory: Int = 0,
    @SerialName("response_date") val responseDate: String = "",
    val accepted: Int = 0,
    @SerialName("allow_multiple_responses") val allowMultipleResponses: Int = 0,
    @SerialName("document_title") val documentTitle: String = "",
    @SerialName("document_url") val documentUrl: String = "",
)
