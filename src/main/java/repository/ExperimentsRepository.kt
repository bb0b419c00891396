package repository

import model.ServerExperiments
import result.Result

/** The server's experiments: fetched remotely, stored locally, read per user. */
interface ExperimentsRepository {
    suspend fun getServerExperiments(): Result<ServerExperiments>
    suspend fun isDebug(): Boolean
    suspend fun isDeveloper(userId: String): Boolean
    suspend fun isExperimentEnabled(experiment: String): Boolean
    suspend fun saveServerExperiments(experiments: ServerExperiments)
}
