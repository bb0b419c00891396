/*
 * Declares the worklog presentation's Koin dependency graph and exposes it through an extension on
 * WorklogPresentationModule. The two screen objects are singletons, while both view models are
 * factories. Every lookup of a view model builds a new one, with its constructor arguments
 * resolved from the container at that moment.
 */
package org.koin.ksp.generated

import am.GetCurrentUserUseCase
import workcalendarusecases.FetchWorkCalendarUseCase
import workcalendarusecases.GetWorkCalendarUseCase
import calendar2.WorkCalendarViewModel
import com.melnenix.features.worklog.presentation.WorklogPresentationModule
import com.melnenix.features.worklog.presentation.legendPanel.CalendarLegend
import com.melnenix.features.worklog.presentation.shiftscreen.ShiftsCalendarScreen
import app.calendar.legends.CalendarLegendViewModel
import app.locale.keys.StringResources
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineDispatcher
import legendusecases.GetWorkCalendarLegendsUseCase
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

public val com_melnenix_features_worklog_presentation_WorklogPresentationModule: Module
  get() = module {
    single<CalendarLegend>() {
      CalendarLegend()
    }
    single<ShiftsCalendarScreen>() {
      ShiftsCalendarScreen()
    }
    factory<CalendarLegendViewModel>() {
      CalendarLegendViewModel(
        strings = get<StringResources>(),
        getWorkCalendarLegends = get<GetWorkCalendarLegendsUseCase>(),
        ioDispatcher = get<CoroutineDispatcher>(qualifier = named("ioDispatcher"))
      )
    }
    factory<WorkCalendarViewModel>() {
      WorkCalendarViewModel(
        strings = get<StringResources>(),
        savedStateHandle = get<SavedStateHandle>(),
        getCurrentUser = get<GetCurrentUserUseCase>(),
        getWorkCalendar = get<GetWorkCalendarUseCase>(),
        fetchWorkCalendar = get<FetchWorkCalendarUseCase>(),
        ioDispatcher = get<CoroutineDispatcher>(qualifier = named("ioDispatcher"))
      )
    }
  }

public fun WorklogPresentationModule.getModule(): Module = com_melnenix_features_worklog_presentation_WorklogPresentationModule
