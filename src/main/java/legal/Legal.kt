package legal

/**
 * Legal document together with the user's response to it
 */
data class Legal(
    var id: String,
    val title: String,
    val text: String,
    val question: String,
    val questionNegative: String,
    val mandatory: Boolean,
    val responseDate: String,
    val accepted: Boolean,
    val allowMultipleResponses: Boolean,
    val documentTitle: String,
    val documentUrl: String
)
