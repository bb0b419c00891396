package legal

/**
 * Legal document history
 */
data class LegalHistory<out T>(
    val id: String,
    val title: String,
    val versions: List<T>
)
