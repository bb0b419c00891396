package wallmetric

/** One post seen on the wall, as the wall's list reports it; event ids are null for other posts. */
data class WallMetric(
    val postId: Int,
    val type: Int,
    val eventId: Int?,
    val idEventDate: Int?,
)
