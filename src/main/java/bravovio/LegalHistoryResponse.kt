package bravovio

import kotlinx.serialization.Serializable

/** A legal text of the user's history as the server sends it, with its versions. */
@Serializable
data class LegalHistoryResponse(
    val id: String = "",
    val title: String = "",
    val versions: List<LegalVersionResponse> = emptyList(),
)
