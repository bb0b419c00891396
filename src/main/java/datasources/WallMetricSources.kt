package datasources

import models.Metric

/** The visualisations stored on the device. */
interface WallMetricsLocalDataSource {
    suspend fun addWallMetric(wallMetric: Metric)
    suspend fun getIxbeNo(): List<Metric>
    suspend fun updateSentIxbeNo(ixbeNo: List<Metric>)
}

/** When each wall group started, and the current one. */
interface GroupTimestampDataSource {
    suspend fun setGroupTimestamp(groupId: Int, timestamp: Long)
    suspend fun getGroupTimestamp(groupId: Int): Long
    suspend fun getCurrentGroupWall(): Int
}

typealias WallMetricsRemoteDataSource = datasource.WallMetricsRemoteDataSource
