/*
 * Models navigation outcomes: going up, going to a route destination, or going to a section
 * described only by the clicked item.
 */
package app.profile3

import app.profile.model.DashboardItemModel
import navigation.NavigationDestination

sealed class NavigationEvent {
    data object NavigateUp : NavigationEvent()

    data class NavigateToSection(
        val route: NavigationDestination,
    ) : NavigationEvent()

    data class NavigateToSectionFake(
        val item: DashboardItemModel,
    ) : NavigationEvent()
}
