package entity

// Rows of the wall visualisation metrics database (IxbeNo).

/** One visualisation of a wall post; the key is groupWall, timeStamp and postId. */
data class WallMetricEntity(
    val groupWall: Int,
    val timeStamp: Long,
    val postId: Int,
    val type: Int,
    val eventId: Int?,
    val idEventDate: Int?,
    val sent: Boolean,
)

/** When the current group of visualisations started. */
data class GroupTimestampEntity(
    val groupId: Int,
    val timestamp: Long,
)
