/*
 * Fetches environments for a tag from the remote source and maps each item to the domain model.
 */
package com.melnenix.features.environments.data.repository

import app.environment.Environment
import app.environment.EnvironmentTag
import app.environment.EnvironmentsRepository
import com.melnenix.features.environments.data.datasource.remote.EnvironmentsRemoteDataSource
import mapping.toDomain
import org.koin.core.annotation.Single
import result.Result

@Single
class DefaultEnvironmentsRepository(private val remoteDataSource: EnvironmentsRemoteDataSource) :
    EnvironmentsRepository {
    override suspend fun fetchEnvironment(tag: EnvironmentTag): List<Environment> {
        // A failed fetch and a tag with no environments both give an empty list, so callers cannot
        // tell them apart.
        return when (val response = remoteDataSource.fetchEnvironment(tag)) {
            is Result.Error -> emptyList()
            is Result.Success -> response.data.map { capi -> capi.toDomain() }
        }
    }
}
