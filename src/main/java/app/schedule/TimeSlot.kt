package app.schedule

/** One activity of the app usage score: its id, its score as the server words it and its name. */
data class TimeSlot(
    val idScore: Int,
    val total: String,
    val name: String,
)
