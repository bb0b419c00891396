package com.melnenix.core.metrics.wall.data.local

import metrics.GroupTimestampDao
import metrics.WallMetricDao
import feed.core.a0_2

/**
 * Room schema holder; IxbeNoDatabase_Impl supplies both DAO getters.
 */
abstract class IxbeNoDatabase: a0_2() {
    abstract fun getWallMetricDao(): WallMetricDao
    abstract fun getGroupTimestampDao(): GroupTimestampDao

}
