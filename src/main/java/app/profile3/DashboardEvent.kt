/*
 * Models the two dashboard user actions: going up, or clicking one item.
 */
package app.profile3

import app.profile.model.DashboardItemModel

sealed class DashboardEvent {
    data object OnNavigateUp : DashboardEvent()
    data class OnDashboardItemClick(
        val item: DashboardItemModel,
    ) : DashboardEvent()
}
