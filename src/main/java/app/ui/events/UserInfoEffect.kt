package app.ui.events

import android.content.Intent

/** What the personal information screen asks of its host, once. */
sealed class UserInfoEffect {
    data object NavigateUp : UserInfoEffect()
    data class NavigateToHistory(val userId: String) : UserInfoEffect()
    data class OpenIntent(val intent: Intent) : UserInfoEffect()
}
