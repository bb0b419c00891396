package legal

/**
 * Legal acceptance status
 */
data class LegalStatus(
    val date: String,
    val accepted: Boolean
)
