/*
 * Registers four worklog use cases as lazy singletons, each built around the WorkCalendarService
 * instance that the data module supplies through DefaultWorklogRepository. Every definition here
 * is a single and so is that service, so all four use cases hold the same repository object.
 * Resolving any of them fails with Koin's missing-definition error unless the data module is
 * loaded in the same container.
 */
package org.koin.ksp.generated

import app.calendar2.WorkCalendarService
import com.melnenix.features.worklog.domain.WorklogDomainModule
import com.melnenix.features.worklog.domain.usecases.DefaultFetchWorkCalendar
import com.melnenix.features.worklog.domain.usecases.DefaultGetWorkCalendar
import com.melnenix.features.worklog.domain.usecases.DefaultGetWorkCalendarLegends
import com.melnenix.features.worklog.domain.usecases.DefaultUpsertWorkCalendarLegends
import workcalendarusecases.FetchWorkCalendarUseCase
import workcalendarusecases.GetWorkCalendarUseCase
import legendusecases.GetWorkCalendarLegendsUseCase
import legendusecases.ItemRepository
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

public fun WorklogDomainModule.getModule(): Module = getCom_melnenix_features_worklog_domain_WorklogDomainModule()

public fun getCom_melnenix_features_worklog_domain_WorklogDomainModule(): Module = module(
    createdAtStart = false
) {
    // Nothing is built at module load because createdAtStart is false; the first request for
    // FetchWorkCalendarUseCase runs this lambda, and the result is cached for every later request.
    val func: Function2<Scope, ParametersHolder, DefaultFetchWorkCalendar> = { scope: Scope,
                                                                               _: ParametersHolder
                                                                               -> DefaultFetchWorkCalendar(
        repository = scope.get<WorkCalendarService>(),
    )
    }
    single(definition = func) bind FetchWorkCalendarUseCase::class
    val func1: Function2<Scope, ParametersHolder, DefaultUpsertWorkCalendarLegends> = { scope: Scope,
                                                                                       _:
                                                                                       ParametersHolder
                                                                                       -> DefaultUpsertWorkCalendarLegends(
        repository = scope.get<WorkCalendarService>(),
    )
    }
    // DefaultUpsertWorkCalendarLegends is registered only under its own class and ItemRepository,
    // so a lookup by any other type will not find it.
    single(definition = func1) bind ItemRepository::class
    val func2: Function2<Scope, ParametersHolder, DefaultGetWorkCalendarLegends> = { scope: Scope,
                                                                                     _: ParametersHolder
                                                                                     -> DefaultGetWorkCalendarLegends(
        repository = scope.get<WorkCalendarService>(),
    )
    }
    single(definition = func2) bind GetWorkCalendarLegendsUseCase::class
    val func3: Function2<Scope, ParametersHolder, DefaultGetWorkCalendar> = { scope: Scope,
                                                                              _: ParametersHolder
                                                                              -> DefaultGetWorkCalendar(
        repository = scope.get<WorkCalendarService>(),
    )
    }
    // Each bind adds exactly one secondary type, and the four interfaces bound in this module all
    // differ, so each interface lookup here has a single candidate.
    single(definition = func3) bind GetWorkCalendarUseCase::class
}
