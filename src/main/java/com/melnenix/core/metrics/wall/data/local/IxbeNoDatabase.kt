package com.melnenix.core.metrics.wall.data.local

import metrics.GroupTimestampDao
import metrics.WallMetricDao
import androidx.room.RoomDatabase

/**
 * Room schema holder; IxbeNoDatabase_Impl supplies both DAO getters.
 */
abstract class IxbeNoDatabase: RoomDatabase() {
    abstract fun getWallMetricDao(): WallMetricDao
    abstract fun getGroupTimestampDao(): GroupTimestampDao

}
