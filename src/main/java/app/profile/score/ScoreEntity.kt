/*
 * Serializable score record with a numeric id, a name and a total held as text.
 */
package app.profile.score

import kotlinx.serialization.Serializable

@Serializable
data class ScoreEntity(
    val idScore: Int,
    val total: String,
    val name: String
)
