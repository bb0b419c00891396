/*
 * Groups a header text with its ordered list of section items.
 */
package callaren

data class SectionData(
    val headerText: String,
    val items: List<SectionDataItem>
)
