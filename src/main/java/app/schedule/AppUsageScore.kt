package app.schedule

/** The profile's app usage score: the activities that add to the total, those that don't, and the total. */
data class AppUsageScore(
    val activitySum: List<TimeSlot>,
    val activityNoSum: List<TimeSlot>,
    val totalScore: Int,
) {
    fun value(): Int = totalScore
}
