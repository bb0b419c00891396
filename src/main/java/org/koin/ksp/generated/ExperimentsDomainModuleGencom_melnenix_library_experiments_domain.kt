/*
 * Declares a Koin dependency module that registers experiment use cases, time and debug utilities,
 * and helper classes as singletons. Each entry can be looked up by the interface in its bind
 * clause. Its constructor arguments come from get(), so every dependency must be registered in
 * this or another loaded module, or lookup fails when the singleton is first requested. The
 * extension property at the end exposes the same module through the ExperimentsDomainModule type.
 */
package org.koin.ksp.generated

import com.melnenix.library.experiments.domain.ExperimentsDomainModule
import dy.AppUsageExperiment
import dy.CleanCacheExperiment
import dy.BravoVioExperiment
import dy.ModeYdevExperiment
import dy.MyCardsAction
import dy.ProfileEffect
import dy.SyncServerExperiments
import dy.UiEvent
import ny.ChangeStatusListener
import ny.ExperimentsStore
import ny.ServerExperiments
import ny.UserInfoAction
import oy.CurrentTimeProvider
import oy.DebugChecker
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * With createdAtStart = false, no singleton here is built when Koin starts; each is created on
 * first lookup and then reused.
 */
public val com_melnenix_library_experiments_domain_ExperimentsDomainModule: Module = module(createdAtStart = false) {
    // Each get() is resolved by the type of the parameter it fills; the two calls here supply both
    // constructor arguments in order.
    single{com.melnenix.library.experiments.domain.usecases.GetIsDeveloperDefault(get(),get())} bind UserInfoAction::class
    single{com.melnenix.library.experiments.domain.usecases.SetServerExperimentsDefault(get())} bind ChangeStatusListener::class
    single{com.melnenix.library.experiments.domain.usecases.SyncServerExperimentsDefault(get(),get())} bind SyncServerExperiments::class
    single{com.melnenix.library.experiments.domain.usecases.GetServerExperimentsDefault(get())} bind ServerExperiments::class
    single{com.melnenix.library.experiments.domain.usecases.api.GetWhiteListExperimentDefault(get())} bind MyCardsAction::class
    single{com.melnenix.library.experiments.domain.usecases.api.GetPersonalInfoExperimentDefault(get())} bind ProfileEffect::class
    single{com.melnenix.library.experiments.domain.usecases.api.GetBravoVioExperimentDefault(get())} bind BravoVioExperiment::class
    single{com.melnenix.library.experiments.domain.usecases.api.GetAppUsageExperimentDefault(get())} bind AppUsageExperiment::class
    single{com.melnenix.library.experiments.domain.usecases.api.GetModeYdevExperimentDefault(get())} bind ModeYdevExperiment::class
    single{com.melnenix.library.experiments.domain.usecases.api.GetCleanCacheExperimentDefault(get())} bind CleanCacheExperiment::class
    single{com.melnenix.library.experiments.domain.usecases.api.GetVisualizationsExperimentDefault(get())} bind UiEvent::class
    // A bind adds an extra lookup type; the instance stays reachable by its own class as well.
    single{com.melnenix.library.experiments.domain.usecases.GetIsExperimentEnabledDefault(get(),get(),get())} bind ExperimentsStore::class
    // This entry takes no dependencies, so it can be created without any other registrations.
    single{com.melnenix.library.experiments.domain.usecases.utils.GetCurrentTimeDefault()} bind CurrentTimeProvider::class
    single{com.melnenix.library.experiments.domain.usecases.utils.GetIsDebugDefault(get())} bind DebugChecker::class
    // These three helpers have no bind, so they can be found only by their concrete class.
    single{com.melnenix.library.experiments.domain.helper.PersonalInfoJavaHelper(get())} 
    single{com.melnenix.library.experiments.domain.helper.AppUsageJavaHelper(get())} 
    single{com.melnenix.library.experiments.domain.helper.BravoVioJavaHelper(get())} 
}

/**
 * The getter returns the one module value declared above, not a new module on each access.
 */
public val ExperimentsDomainModule.module: Module
    get() = com_melnenix_library_experiments_domain_ExperimentsDomainModule
