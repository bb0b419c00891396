/*
 * Stores and reads per-group timestamps through GroupTimestampDao, returning 0 whenever the DAO
 * finds no value.
 */
package com.melnenix.core.metrics.wall.data.local.datasources

import datasources.GroupTimestampDataSource
import entities.GroupTimestampEntity
import metrics.GroupTimestampDao
import org.koin.core.annotation.Single

@Single
class GroupTimestampDataSourceDefault(private val groupTimestampDao: GroupTimestampDao) : GroupTimestampDataSource {
    override suspend fun setGroupTimestamp(groupId: Int, timestamp: Long) {
        groupTimestampDao.insert(GroupTimestampEntity(groupId, timestamp))
    }
    override suspend fun getGroupTimestamp(groupId: Int): Long {
        // A group that was never stored and one stored as 0 look the same to callers.
        return groupTimestampDao.getGroupTimestamp(groupId) ?: 0
    }
    override suspend fun getCurrentGroupWall(): Int {
        return groupTimestampDao.getCurrentGroup() ?: 0
    }
}
