package calendar3

import java.time.LocalDate
import java.time.YearMonth

/**
 * `data` class allows to easily compare two [KalendarProperties] instances
 * using on structural equality. In other words with `data` class two
 * [KalendarProperties] instances are considered the same/equal if all of
 * their properties are equals.
 * */
data class KalendarProperties(
    val currentMonth: YearMonth,
    val calendarStart: LocalDate,
    val calendarEnd: LocalDate,
    val ranges: Map<LocalDate, KalendarRange>,
    val shortDayNames: List<String>
)
