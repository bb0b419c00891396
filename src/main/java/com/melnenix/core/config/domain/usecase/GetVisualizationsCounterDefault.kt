/*
 * Returns the visualizations counter as an Int straight from ConfigRepository; this class does no
 * counting or incrementing.
 */
package com.melnenix.core.config.domain.usecase

import am.GetVisualizationsCounter
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetVisualizationsCounterDefault(
    private val repository: ConfigRepository
) : GetVisualizationsCounter {
    override suspend fun invoke(): Int = repository.getVisualizationsCounter()
}
