/*
 * Stores a ServerExperiments value through the repository and returns whatever
 * saveServerExperiments returns.
 */
package com.melnenix.library.experiments.domain.usecases

import model.ServerExperiments
import repository.ExperimentsRepository
import experimentusecases.SetServerExperiments
import org.koin.core.annotation.Single

@Single
internal class SetServerExperimentsDefault(
    private val repository: ExperimentsRepository,
) : SetServerExperiments {
    /**
     * SyncServerExperimentsDefault calls this only after a successful fetch.
     */
    override suspend fun invoke(experiments: ServerExperiments) =
        repository.saveServerExperiments(experiments)
}
