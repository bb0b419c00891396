package calendar3

import java.time.LocalDate
import java.time.YearMonth

/**
 * `data` class allows to easily compare two [CalendarProperties] instances
 * using on structural equality. In other words with `data` class two
 * [CalendarProperties] instances are considered the same/equal if all of
 * their properties are equals.
 * */
data class CalendarProperties(
    val currentMonth: YearMonth,
    val calendarStart: LocalDate,
    val calendarEnd: LocalDate,
    val ranges: Map<String, List<CalendarHighlight>>,
    val shortDayNames: List<String>
)
