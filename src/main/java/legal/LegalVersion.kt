package legal

/**
 * Version of a legal document
 */
data class LegalVersion<out T>(
    val id: String,
    val title: String,
    val responses: List<T>
)
