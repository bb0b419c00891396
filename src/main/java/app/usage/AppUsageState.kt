package app.usage

import base.FormState
import app.locale.strings.Strings
import app.schedule.AppUsageScore

/**
 * appUsageScore stays null until the first score arrives, so the content shows nothing before
 * then.
 */
data class AppUsageState(
    override val strings: Strings = Strings(),
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val appUsageScore: AppUsageScore? = null,
) : FormState {
    // The loaded score is kept when strings, loading or error change
    override fun update(strings: Strings, isLoading: Boolean, error: String?) = copy(
        strings = strings,
        isLoading = isLoading,
        error = error
    )
    
}
