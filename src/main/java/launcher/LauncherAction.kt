package launcher

/**
 * A legacy screen that newer code asks the [EventHandler] to open.
 */
sealed class LauncherAction {
    data class WorkingHoursSettings(val isReminderHidden: Boolean) : LauncherAction()
}
