package calendar3

/**
 * The data list is untyped, so each element must be cast when read.
 */
data class KalendarHighlight(
    val name: String,
    val data: List<Any>
)
