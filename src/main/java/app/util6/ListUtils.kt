package app.util6

/** List lookups that tolerate a position the list does not have. */
object ListUtils {
    /** The item at [index], or null when the index is outside the list. */
    fun <T> itemAt(list: List<T>, index: Int): T? = list.getOrNull(index)
}
