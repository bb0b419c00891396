package worklegendmodel

/** One legend entry of the work calendar: [icon] is its colour, [text] its name. */
data class EdgeDto(
    val id: Int,
    val icon: String,
    val text: String,
)
