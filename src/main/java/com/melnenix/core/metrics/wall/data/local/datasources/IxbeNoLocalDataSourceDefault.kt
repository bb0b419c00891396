/*
 * Converts between Metric and its entity form around WallMetricDao: new metrics are inserted,
 * reads return only unsent ones, and metrics reported as sent are flagged and then purged.
 */
package com.melnenix.core.metrics.wall.data.local.datasources

import datasources.WallMetricsLocalDataSource
import mappers.toEntity
import mappers.toMetric
import metrics.WallMetricDao
import models.Metric
import org.koin.core.annotation.Single

@Single
class IxbeNoLocalDataSourceDefault(private val wallMetricDao: WallMetricDao) : WallMetricsLocalDataSource {
    override suspend fun addWallMetric(wallMetric: Metric) {
        wallMetricDao.insertMetric(wallMetric.toEntity())
    }
    suspend fun deleteSentWallMetric(){
        wallMetricDao.deleteSent()
    }
    override suspend fun getIxbeNo(): List<Metric> {
        return wallMetricDao.getUnsentMetrics().map { it.toMetric() }
    }
    // Marks the given metrics as sent, then removes every sent metric.
    override suspend fun updateSentIxbeNo(ixbeNo: List<Metric>) {
        // copy overrides only sent; every other field comes from the mapped metric.
        val ixbeNoUpdated = ixbeNo.map { it.toEntity().copy(sent = true) }
        wallMetricDao.updateMetrics(ixbeNoUpdated)
        // This must follow the update, because deleting first would leave the just-sent rows,
        // still flagged unsent, in the table.
        wallMetricDao.deleteSent()
    }
}
