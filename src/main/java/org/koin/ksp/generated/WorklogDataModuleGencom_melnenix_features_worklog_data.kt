/*
 * Wires the worklog data layer into Koin as three singletons that are built only when first
 * requested: a remote source wrapping an HttpClient, a local source wrapping a
 * WorkCalendarDataSource, and a repository that takes both sources. Each singleton is registered
 * under its concrete type plus one interface. The repository asks for its sources by those
 * interfaces, so the order of the declarations here does not matter. HttpClient and
 * WorkCalendarDataSource are not defined here, so the modules that supply them must be loaded
 * alongside this one.
 */
package org.koin.ksp.generated

import com.melnenix.features.worklog.data.WorklogDataModule
import com.melnenix.features.worklog.data.datasource.local.DefaultWorklogLocalDataSource
import com.melnenix.features.worklog.data.datasource.remote.DefaultWorklogRemoteDataSource
import com.melnenix.features.worklog.data.repository.DefaultWorklogRepository
import io.ktor.client.HttpClient
import app.calendar2.WorkCalendarService
import workcalendar.WorkCalendarDataSource
import worklogsource.WorklogLocalDataSource
import worklogsource.WorklogRemoteDataSource
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

public fun WorklogDataModule.getModule(): Module = getCom_melnenix_features_worklog_data_WorklogDataModule()

public fun getCom_melnenix_features_worklog_data_WorklogDataModule(): Module = module(
    createdAtStart = false
) {
    val func: Function2<Scope, ParametersHolder, DefaultWorklogRepository> = { scope: Scope, _: ParametersHolder
                                                                              -> DefaultWorklogRepository(
        localDataSource = scope.get<WorklogLocalDataSource>(),
        remoteDataSource = scope.get<WorklogRemoteDataSource>(),
    )
    }
    // Exposed as WorkCalendarService, which is the type the domain module's use cases request;
    // being a single, one repository instance is shared by all of them.
    single(definition = func) bind WorkCalendarService::class
    val func1: Function2<Scope, ParametersHolder, DefaultWorklogRemoteDataSource> = { scope: Scope, _:
                                                                                     ParametersHolder
                                                                                     -> DefaultWorklogRemoteDataSource(
        httpClient = scope.get<HttpClient>(),
    )
    }
    single(definition = func1) bind WorklogRemoteDataSource::class
    val func2: Function2<Scope, ParametersHolder, DefaultWorklogLocalDataSource> = { scope: Scope,
                                                                                     _: ParametersHolder
                                                                                     -> DefaultWorklogLocalDataSource(
        workCalendarDao = scope.get<WorkCalendarDataSource>(),
    )
    }
    single(definition = func2) bind WorklogLocalDataSource::class
}
