/*
 * Pairs a start date with an end date; instances compare by field values.
 */
package calendar3

import java.time.LocalDate

data class CalendarRange(
    val dateStart: LocalDate,
    val dateEnd: LocalDate
)
