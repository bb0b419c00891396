package com.melnenix.features.environments.data.datasource.remote

import app.environment.EnvironmentTag
import result.Result

/** The dev environments service: the servers of one tag. */
interface EnvironmentsRemoteDataSource {
    suspend fun fetchEnvironment(tag: EnvironmentTag): Result<List<EnvironmentsResponse>>
}
