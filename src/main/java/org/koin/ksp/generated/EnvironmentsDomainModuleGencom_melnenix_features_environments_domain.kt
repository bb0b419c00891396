/*
 * Maps EnvironmentsDomainModule to a Koin module that supplies one DefaultFetchEnvironment, built
 * from the container's EnvironmentsRepository.
 */
package org.koin.ksp.generated

import com.melnenix.features.environments.domain.EnvironmentsDomainModule
import com.melnenix.features.environments.domain.usecases.DefaultFetchEnvironment
import app.environment.EnvironmentsRepository
import app.environment.FetchEnvironment
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val EnvironmentsDomainModule.module: Module
	get() = com_melnenix_features_environments_domain_EnvironmentsDomainModule

/**
 * Each read runs module { } again, so it returns a fresh Module rather than a cached one.
 */
public val com_melnenix_features_environments_domain_EnvironmentsDomainModule : Module
	get() = module {
		single { _ -> DefaultFetchEnvironment(get<EnvironmentsRepository>()) } bind(FetchEnvironment::class)
	}
