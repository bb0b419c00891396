/*
 * Fetches server experiments from the repository and returns its Result, success or error,
 * unchanged.
 */
package com.melnenix.library.experiments.domain.usecases

import model.ServerExperiments
import repository.ExperimentsRepository
import experimentusecases.GetServerExperiments
import org.koin.core.annotation.Single
import result.Result

@Single
internal class GetServerExperimentsDefault(
    private val repository: ExperimentsRepository,
) : GetServerExperiments {
    /**
     * Errors are not translated here; SyncServerExperimentsDefault turns them into UnknownFailure.
     */
    override suspend fun invoke(): Result<ServerExperiments> =
        repository.getServerExperiments()
}
