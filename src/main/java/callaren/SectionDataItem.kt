/*
 * Holds one item's id, display text and whether it is accepted.
 */
package callaren

data class SectionDataItem(
    val id: String,
    val text: String,
    val isAccepted: Boolean
)
