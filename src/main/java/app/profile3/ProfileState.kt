/*
 * Holds the immutable profile screen state: the optional profile, the dashboard items and the
 * shared FormState fields. update returns a copy that changes only strings, isLoading and error,
 * and keeps profile and dashboard.
 */
package app.profile3

import base.FormState
import model.ProfileData
import app.locale.strings.Strings
import app.profile.model.DashboardItemModel

data class ProfileState(
    val profile: ProfileData? = null,
    val dashboard: List<DashboardItemModel> = listOf(),
    override val strings: Strings = Strings(),
    override val isLoading: Boolean = false,
    override val error: String? = null,
): FormState {
    override fun update(
        strings: Strings,
        isLoading: Boolean,
        error: String?
    ): ProfileState {
        return copy(
            strings = strings,
            isLoading = isLoading,
            error = error
        )
    }
}
