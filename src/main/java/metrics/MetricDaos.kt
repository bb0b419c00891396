package metrics

import entity.GroupTimestampEntity
import entity.WallMetricEntity

// The stores of the wall visualisation metrics database; their *Impl classes run the SQL.

interface WallMetricDao {
    suspend fun getUnsentMetrics(): List<WallMetricEntity>
    suspend fun deleteSent()
    suspend fun insertMetric(metric: WallMetricEntity)
    suspend fun updateMetrics(metrics: List<WallMetricEntity>)
}

interface GroupTimestampDao {
    suspend fun insert(metric: GroupTimestampEntity)
    suspend fun getCurrentGroup(): Int?
    suspend fun getGroupTimestamp(groupId: Int): Long?
}
