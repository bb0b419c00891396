/*
 * Fetches the environments for a tag by passing it straight to the environments repository, adding
 * no caching or filtering of its own.
 */
package com.melnenix.features.environments.domain.usecases

import app.environment.Environment
import app.environment.EnvironmentTag
import app.environment.EnvironmentsRepository
import app.environment.FetchEnvironment
import org.koin.core.annotation.Single

@Single
class DefaultFetchEnvironment(private val repository: EnvironmentsRepository) : FetchEnvironment {
    override suspend fun invoke(tag: EnvironmentTag): List<Environment> {
        return repository.fetchEnvironment(tag)
    }
}
