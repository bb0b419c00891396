/*
 * Maps the score JSON through kotlinx.serialization into two lists of scored items and an integer
 * total. Every field has a default, so a missing key decodes to an empty list, zero or an empty
 * string. An item's total is kept as text, not as a number.
 */
package score

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The profile's app usage score as the server sends it. */
@Serializable
data class ScoreDetail(
    @SerialName("activity_sum") val activitySum: List<Item> = emptyList(),
    @SerialName("activity_no_sum") val activityNoSum: List<Item> = emptyList(),
    @SerialName("total_score") val totalScore: Int = 0,
) {
    @Serializable
    data class Item(
        @SerialName("id_score") val idScore: Int = 0,
        @SerialName("total") val total: String = "",
        @SerialName("name") val name: String = "",
    )
}
