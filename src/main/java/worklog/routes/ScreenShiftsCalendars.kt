/*
 * Serializable navigation destination for the shifts calendars screen, carrying one flag.
 */
package worklog.routes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.NavigationDestination

/**
 * The explicit SerialName decouples the serialized name from the Kotlin package, and the flag is
 * serialized with it.
 */
@Serializable
@SerialName("com.example.features.worklog.routes.WorklogRoutes.ScreenShiftsCalendars")
data class ScreenShiftsCalendars(val isSettingsReminderHidden: Boolean) : NavigationDestination
