/*
 * Sends ixbe-no through the repository, passing either the visualizations counter's current value
 * or zero, as chosen by the caller's flag.
 */
package com.melnenix.core.metrics.wall.domain.usecases

import visualizations.GetVisualizationsCounter
import repository.WallMetricRepository
import usecases.SendWallMetrics
import org.koin.core.annotation.Single

@Single
internal class SendIxbeNoDefault(
    private val repository: WallMetricRepository,
    private val getVisualizationsCounter: GetVisualizationsCounter
) : SendWallMetrics {
    override suspend fun invoke(useCounter: Boolean) {
        // When useCounter is false, 0 is sent and the counter is never read.
        repository.sendIxbeNo(if (useCounter) {
            getVisualizationsCounter()
        } else 0 )
    }
}
