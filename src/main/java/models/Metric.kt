package models

/** One stored wall visualisation: the post, when and in which group it was seen. */
data class Metric(
    val groupWall: Int,
    val timeStamp: Long,
    val postId: Int,
    val type: Int,
    val eventId: Int?,
    val idEventDate: Int?,
)
