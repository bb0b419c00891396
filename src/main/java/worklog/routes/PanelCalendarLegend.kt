/*
 * Argument-free serializable navigation destination for the calendar legend panel.
 */
package worklog.routes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.NavigationDestination

/**
 * The explicit SerialName keeps the serialized name independent of this package.
 */
@Serializable
@SerialName("com.example.features.worklog.routes.WorklogRoutes.PanelCalendarLegend")
data object PanelCalendarLegend : NavigationDestination
