/*
 * Serializable profile holding two ScoreEntity lists and an integer total score.
 */
package app.profile.score

import kotlinx.serialization.Serializable

@Serializable
data class ScoreProfileEntity(
    val activitySum: List<ScoreEntity>,
    val activityNoSum: List<ScoreEntity>,
    val totalScore :Int
)
