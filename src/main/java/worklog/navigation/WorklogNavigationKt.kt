/*
 * Registers the two worklog destinations on a navigation graph, each drawn by a UI from the
 * screens bundle. Both map events the same way: Navigate goes to navController.navigateTo, and
 * Close calls finish.
 */
package worklog.navigation

import app.environments.state.ScaffoldState
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import navigation.EnvironmentsEvent
import navigation.navigateTo
import com.melnenix.features.worklog.navigation.WorklogScreens
import worklog.routes.PanelCalendarLegend
import worklog.routes.ScreenShiftsCalendars

public fun NavGraphBuilder.featureWorklog(
    navController: NavController,
    scaffoldState: ScaffoldState,
    finish: () -> Unit,
    screens: WorklogScreens,
): Unit {
    composable<PanelCalendarLegend> {
        screens.calendarLegend.Panel { event ->
            when (event) {
                is EnvironmentsEvent.Navigate -> navController.navigateTo(event)
                EnvironmentsEvent.Close -> finish()
            }
        }
    }
    // Only the shifts calendar screen receives the shared scaffoldState; the legend panel gets
    // just the event callback.
    composable<ScreenShiftsCalendars> {
        screens.shiftsCalendar.Screen(
            { event ->
                when (event) {
                    is EnvironmentsEvent.Navigate -> navController.navigateTo(event)
                    EnvironmentsEvent.Close -> finish()
                }
            },
            scaffoldState
        )
    }
}
