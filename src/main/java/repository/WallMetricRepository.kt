package repository

import models.Metric

/** The wall visualisations: stored per group, sent in batches. */
interface WallMetricRepository {
    suspend fun addWallMetric(wallMetric: Metric)
    suspend fun sendIxbeNo(visualizationsCounter: Int)
    suspend fun setGroupTimestamp(groupId: Int, timestamp: Long)
    suspend fun getGroupTimestamp(groupId: Int): Long
    suspend fun getCurrentGroup(): Int
}
