/*
 * Presents one experiments repository over two data sources: server experiments are fetched
 * remotely, while developer and experiment checks read local storage. Saving server experiments
 * writes them locally, so local checks only see what a prior save stored.
 */
package com.melnenix.library.experiments.data

import datasources.ExperimentsLocalDatasource
import datasources.ExperimentsRemoteDatasource
import models.ServerExperiments
import org.koin.core.annotation.Single
import repositories.ExperimentsRepository
import result.Result

@Single
class ExperimentsRepositoryDefault(
    private val remote: ExperimentsRemoteDatasource,
    private val local: ExperimentsLocalDatasource
) : ExperimentsRepository {
    /**
     * Goes straight to the remote source; nothing is cached here unless the caller then passes the
     * result to saveServerExperiments.
     */
    override suspend fun getServerExperiments(): Result<ServerExperiments> = remote.getServerExperiments()
    /**
     * Fixed to false, independent of either data source.
     */
    override suspend fun isDebug(): Boolean = false

    override suspend fun isDeveloper(userId: String): Boolean = local.isDeveloper(userId)
    override suspend fun isExperimentEnabled(experiment: String): Boolean =
        local.isExperimentEnabled(experiment)

    override suspend fun saveServerExperiments(experiments: ServerExperiments) {
        local.saveServerExperiments(experiments)
    }
}
