/*
 * Serializable record of an id, a title and a nested list of LegalStatusResponse entries, all
 * defaulting to empty.
 */
package bravovio

import kotlinx.serialization.Serializable

@Serializable
data class LegalVersionResponse(
    val id: String = "",
    val title: String = "",
    val responses: List<LegalStatusResponse> = emptyList(),
)
