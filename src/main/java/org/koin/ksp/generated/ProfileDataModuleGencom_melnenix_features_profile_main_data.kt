/*
 * Wires the profile data layer into Koin. Local and remote data sources feed
 * DefaultProfileRepository, and FetchProfileWorker uses that repository to fetch profiles. Each
 * singleton is registered under its concrete class and bound to an interface, so callers resolve
 * interfaces only. The worker is built anew by Koin's worker factory for each run.
 */
package org.koin.ksp.generated

import android.content.Context
import androidx.work.WorkerParameters
import com.melnenix.features.profile.main.data.ProfileDataModule
import com.melnenix.features.profile.main.data.datasource.local.DefaultProfileLocalDataSource
import com.melnenix.features.profile.main.data.datasource.remote.DefaultProfileRemoteDataSource
import com.melnenix.features.profile.main.data.repository.DefaultProfileRepository
import com.melnenix.features.profile.main.data.worker.DefaultSyncProfileScheduler
import com.melnenix.features.profile.main.data.worker.FetchProfileWorker
import app.profile.source.ProfileLocalDataSource
import datasource.ProfileRemoteDataSource
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import app.profiledata.ProfileDataSource
import repository.ProfileRepository
import app.sync.SyncScheduler
import errorhandling.ErrorHandler

public val ProfileDataModule.module: Module get() {
    return com_melnenix_features_profile_main_data_ProfileDataModule
}

public val com_melnenix_features_profile_main_data_ProfileDataModule: Module
	get() = module {
		// Dependencies are requested by interface and satisfied through the bind clauses, so
		// declaration order here does not matter; Koin resolves them at first use.
		single<DefaultProfileRepository>(createdAtStart = false) {  DefaultProfileRepository(get<ProfileLocalDataSource>(), get<ProfileRemoteDataSource>(), get<ErrorHandler>()) } bind (ProfileRepository::class)
		// The untyped get() takes its type from the constructor parameter, and no definition in
		// this module provides it.
		single<DefaultProfileRemoteDataSource>(createdAtStart = false) {  DefaultProfileRemoteDataSource(get()) } bind (ProfileRemoteDataSource::class)
		single<DefaultProfileLocalDataSource>(createdAtStart = false) {  DefaultProfileLocalDataSource(get<ProfileDataSource>()) } bind (ProfileLocalDataSource::class)
		// The scheduler needs only a Context, which must be registered with the Koin application.
		single<DefaultSyncProfileScheduler>(createdAtStart = false) {  DefaultSyncProfileScheduler(get<Context>()) } bind (SyncScheduler::class)
		// WorkerParameters come from the worker factory at creation, and ProfileRepository
		// resolves to the DefaultProfileRepository singleton through its bind.
		worker<FetchProfileWorker> {  FetchProfileWorker(get<Context>(), get<WorkerParameters>(), get<ProfileRepository>()) }
	}
