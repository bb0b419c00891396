package workcalendarmodel

import worklegendmodel.EdgeDto

/**
 * A user's work calendar for one month: the years it may be browsed in, its marked days and its
 * legend.
 */
data class CropStateModel(
    val years: List<String>,
    val data: List<Day>,
    val legend: List<EdgeDto>,
) {
    /** A marked day: [category] is its legend colour, [label] the legend name, [date] ISO (yyyy-MM-dd). */
    data class Day(
        val id: String,
        val category: String,
        val label: String,
        val date: String,
        val info: String,
    )
}
