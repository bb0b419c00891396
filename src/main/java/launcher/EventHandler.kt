package launcher

import android.content.Context

/**
 * Opens the legacy screen that a [LauncherAction] raised from newer code asks for.
 */
interface EventHandler {
    fun invoke(contextActivity: Context, activity: LauncherAction)
}
