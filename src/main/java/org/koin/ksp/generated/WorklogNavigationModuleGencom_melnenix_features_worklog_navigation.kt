/*
 * Provides WorklogScreens as a lazily created singleton holding the CalendarLegend and
 * ShiftsCalendarScreen instances; both are resolved from the container on first request and must
 * be defined in some other loaded module.
 */
package org.koin.ksp.generated

import com.melnenix.features.worklog.navigation.WorklogNavigationModule
import com.melnenix.features.worklog.navigation.WorklogScreens
import com.melnenix.features.worklog.presentation.legendPanel.CalendarLegend
import com.melnenix.features.worklog.presentation.shiftscreen.ShiftsCalendarScreen
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

public fun WorklogNavigationModule.getModule(): Module = getCom_melnenix_features_worklog_navigation_WorklogNavigationModule()

public fun getCom_melnenix_features_worklog_navigation_WorklogNavigationModule(): Module = module(
    createdAtStart = false
) {
    val func: Function2<Scope, ParametersHolder, WorklogScreens> = { scope: Scope, _: ParametersHolder
                                                                     -> WorklogScreens(
        calendarLegend = scope.get<CalendarLegend>(),
        shiftsCalendar = scope.get<ShiftsCalendarScreen>(),
    )
    }
    // With no bind, WorklogScreens can be looked up only by its concrete class, and the same
    // instance is returned on every request.
    single(definition = func)
}
