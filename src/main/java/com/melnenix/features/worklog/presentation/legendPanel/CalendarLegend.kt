/*
 * Wraps the shared CalendarLegendPanel so that dismissing it sends EnvironmentsEvent.Close through
 * the caller's onNavigate callback.
 */
package com.melnenix.features.worklog.presentation.legendPanel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.calendar.legends.CalendarLegendPanel
import navigation.EnvironmentsEvent
import org.koin.core.annotation.Single

/**
 * Panel displaying the calendar legend.
 */
@Single
class CalendarLegend {

    @Composable
    fun Panel(
        onNavigate: (EnvironmentsEvent) -> Unit,
    ) {
        // Keyed on onNavigate, so the dismiss lambda is rebuilt only when the callback changes.
        val handleLegendClick = remember(onNavigate) {
            { onNavigate(EnvironmentsEvent.Close) }
        }

        CalendarLegendPanel(
            onDismissPanel = handleLegendClick
        )
    }
}
