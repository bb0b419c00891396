/*
 * Registers the environments repository and its remote data source with Koin as lazy singletons,
 * each bound to its interface. Both are created only on first request, so their order within the
 * block does not affect resolution.
 */
package org.koin.ksp.generated

import com.melnenix.features.environments.data.EnvironmentsDataModule
import com.melnenix.features.environments.data.datasource.remote.DefaultEnvironmentsRemoteDataSource
import com.melnenix.features.environments.data.repository.DefaultEnvironmentsRepository
import app.environment.EnvironmentsRepository
import com.melnenix.features.environments.data.datasource.remote.EnvironmentsRemoteDataSource
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Shorthand so callers can write EnvironmentsDataModule.module.
 */
public val EnvironmentsDataModule.module: Module
	get() = com_melnenix_features_environments_data_EnvironmentsDataModule

public val com_melnenix_features_environments_data_EnvironmentsDataModule: Module
	get() = module(
		createdAtStart = false,
		moduleDeclaration = {
			single() { DefaultEnvironmentsRepository(get()) } bind EnvironmentsRepository::class
			single() { DefaultEnvironmentsRemoteDataSource(get()) } bind EnvironmentsRemoteDataSource::class
		}
	)
