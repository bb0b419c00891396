package datasource

import model.ExperimentsConfig
import result.Result

/** The experiments file on the server. */
interface ExperimentsRemoteDatasource {
    suspend fun getServerExperiments(): Result<ExperimentsConfig>
}
