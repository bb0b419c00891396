/*
 * Builds a wall metric entity from the given metric plus the repository's current group id and
 * that group's timestamp, then stores it through the same repository.
 */
package com.melnenix.core.metrics.wall.domain.usecases

import repository.WallMetricRepository
import usecases.AddWallMetric
import org.koin.core.annotation.Single
import model.WallMetric
import mapper.WallMetricEntityFactory

@Single
class AddWallMetricDefault(private val repository: WallMetricRepository) : AddWallMetric {
    override suspend operator fun invoke(wallMetric: WallMetric) {
        // The group is read first because the timestamp lookup below is keyed by it.
        val groupId = repository.getCurrentGroup()
        val timestamp = repository.getGroupTimestamp(groupId)

        val wallMetricEntity = WallMetricEntityFactory.create(wallMetric, groupId, timestamp)
        repository.addWallMetric(wallMetricEntity)
    }
}
