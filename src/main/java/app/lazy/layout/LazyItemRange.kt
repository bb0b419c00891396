/*
 * Returns every extra plus the source items whose index falls in the inclusive range, sorted by
 * index. For example, start 2 and end 4 with source indices 1, 3, 5 and an extra at 7 give 3, 7.
 */
package app.lazy.layout

internal fun collectItemsInRange(
    startIndex: Int,
    endIndex: Int,
    sourceItems: List<MentionPicker>,
    extras: List<MentionPicker>
): List<MentionPicker> {
    // An empty source list returns an empty list even when extras is not empty.
    if (sourceItems.isEmpty()) return emptyList()

    val result = extras.toMutableList()

    for (i in sourceItems.indices) {
        val item = sourceItems[i]
        val idx = item.index
        if (startIndex <= idx && idx <= endIndex) {
            result.add(item)
        }
    }

    result.sortWith(compareBy<MentionPicker> { it.index })

    return result
}
