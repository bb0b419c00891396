package datasources

import models.ServerExperiments

/** The experiments stored on the device, one row per app config. */
interface ExperimentsLocalDatasource {
    suspend fun isDeveloper(userId: String): Boolean
    suspend fun isExperimentEnabled(experiment: String): Boolean
    suspend fun saveServerExperiments(experiments: ServerExperiments)
}

typealias ExperimentsRemoteDatasource = datasource.ExperimentsRemoteDatasource
