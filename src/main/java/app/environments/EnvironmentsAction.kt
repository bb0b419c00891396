/*
 * Declares the closed set of user actions for the environments screen; the view model's dispatch
 * turns each one into a state change, a fetch or a host change.
 */
package app.environments

import app.environment.Environment
import app.environment.EnvironmentTag

sealed interface EnvironmentsAction {
    data class OnEnvironmentSelected(val environment: Environment) : EnvironmentsAction
    data object OnSearchClick : EnvironmentsAction
    data class OnSearchInputUpdate(val value: String) : EnvironmentsAction
    data object OnSearchClear : EnvironmentsAction
    data object OnDismissPanel : EnvironmentsAction
    /**
     * Selecting a tab also stores the tag's ordinal as selectedTabIndex and refetches that tag's
     * environments.
     */
    data class OnTabClick(val tag: EnvironmentTag) : EnvironmentsAction
}
