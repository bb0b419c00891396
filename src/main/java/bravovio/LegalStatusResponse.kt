/*
 * Serializable record of a date string and an accepted count, each defaulted when absent from
 * input.
 */
package bravovio

import kotlinx.serialization.Serializable

@Serializable
data class LegalStatusResponse(
    val date: String = "",
    val accepted: Int = 0,
)
