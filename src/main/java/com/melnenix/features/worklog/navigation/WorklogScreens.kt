package com.melnenix.features.worklog.navigation

import com.melnenix.features.worklog.presentation.legendPanel.CalendarLegend
import com.melnenix.features.worklog.presentation.shiftscreen.ShiftsCalendarScreen
import org.koin.core.annotation.Single

/**
 * Typed registry of the Worklog screens.
 *
 * Koin builds this single entry from the injectable screen instances.
 */
@Single
data class WorklogScreens(
    val calendarLegend: CalendarLegend,
    val shiftsCalendar: ShiftsCalendarScreen,
)
