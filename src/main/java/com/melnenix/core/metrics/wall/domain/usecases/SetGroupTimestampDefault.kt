/*
 * Passes a group id and its timestamp unchanged to the repository's setGroupTimestamp.
 */
package com.melnenix.core.metrics.wall.domain.usecases

import repository.WallMetricRepository
import usecases.SetGroupTimestamp
import org.koin.core.annotation.Single

@Single
class SetGroupTimestampDefault(private val repository: WallMetricRepository) : SetGroupTimestamp {
    override suspend fun invoke(groupId: Int, timestamp: Long) {
        repository.setGroupTimestamp(groupId, timestamp)
    }
}
