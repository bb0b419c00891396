package datasource

import models.Metric
import result.Result

/** The server's wall visualisations route. */
interface WallMetricsRemoteDataSource {
    suspend fun sendMetrics(metrics: List<Metric>): Result<Unit>
}
