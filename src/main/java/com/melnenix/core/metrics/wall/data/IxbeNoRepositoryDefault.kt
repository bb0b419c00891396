/*
 * Stores wall metrics locally and sends the stored batch to the remote data source once enough
 * have accumulated. After a successful send the batch is marked as sent, while an error is only
 * logged and the metrics are not marked. A flag in the companion object makes overlapping
 * sendIxbeNo calls, even from different instances, return immediately while one send is running.
 * The group timestamp methods delegate unchanged to groupTimestampDataSource.
 */
package com.melnenix.core.metrics.wall.data

import lo.Metric
import mo.WallMetricRepository
import no.GroupTimestampDataSource
import no.IxbeNoLocalDataSource
import no.IxbeNoRemoteDataSource
import org.koin.core.annotation.Single
import result.Result
import logging.Logger

@Single
class IxbeNoRepositoryDefault(
    private val metricsLocalDataSource: IxbeNoLocalDataSource,
    private val metricsRemoteDataSource: IxbeNoRemoteDataSource,
    private val groupTimestampDataSource: GroupTimestampDataSource
) : WallMetricRepository {

    override suspend fun addWallMetric(wallMetric: Metric) =
        metricsLocalDataSource.addWallMetric(wallMetric)

    suspend fun getIxbeNo() = metricsLocalDataSource.getIxbeNo()

    /**
     * With visualizationsCounter 10 and 7 stored metrics nothing is sent, and with 10 or more, all
     * stored metrics go out in one request. If visualizationsCounter is 0, the isEmpty check still
     * prevents an empty send.
     */
    override suspend fun sendIxbeNo(visualizationsCounter: Int) {
        // The check and the set happen under one lock, so two callers cannot both see false and
        // both start sending. A caller that finds a send in progress returns at once instead of
        // waiting.
        synchronized(Companion) {
            if (isSending) return
            isSending = true
        }
        try {
            val metrics = getIxbeNo()

            if (metrics.size < visualizationsCounter || metrics.isEmpty()) {
                isSending = false
                return
            }

            when (val result = metricsRemoteDataSource.sendMetrics(metrics)) {
                is Result.Error -> Logger.log(
                    IxbeNoRepositoryDefault::class.simpleName,
                    result.error.message
                )
                is Result.Success -> metricsLocalDataSource.updateSentIxbeNo(metrics)
            }
        } finally {
            // Cleared after any outcome so the next call can send.
            isSending = false
        }
    }

    override suspend fun setGroupTimestamp(groupId: Int, timestamp: Long) =
        groupTimestampDataSource.setGroupTimestamp(groupId, timestamp)

    override suspend fun getGroupTimestamp(groupId: Int) =
        groupTimestampDataSource.getGroupTimestamp(groupId)

    override suspend fun getCurrentGroup() = groupTimestampDataSource.getCurrentGroupWall()

    companion object {
        // Shared across instances so only one send runs at a time
        @Volatile
        private var isSending = false
    }
}
