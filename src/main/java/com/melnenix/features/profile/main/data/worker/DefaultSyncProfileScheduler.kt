/*
 * Runs a periodic profile sync through WorkManager under one unique work name. scheduleSync
 * returns early while that name has unfinished work. Otherwise it builds a FetchProfileWorker
 * request that carries both user ids and enqueues it with KEEP. cancelSync cancels the same name
 * and prunes finished records.
 */
package com.melnenix.features.profile.main.data.worker

import android.content.Context
import androidx.concurrent.futures.await
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Single
import app.sync.SyncScheduler
import kotlin.time.Duration
import kotlin.time.toJavaDuration

@Single
class DefaultSyncProfileScheduler(
    context: Context
) : SyncScheduler {

    private val workManager = WorkManager.getInstance(context)

    override suspend fun scheduleSync(
        userId: String,
        requestedUserId: String,
        interval: Duration
    ) {
        // Nothing to do while unfinished sync work is already known to WorkManager
        val hasPendingWork = withContext(Dispatchers.IO) {
            // Blocks on the future, which is why it runs on Dispatchers.IO. Periodic work goes
            // back to ENQUEUED between runs, so once scheduled it stays pending until cancelled,
            // and later calls with other ids or intervals change nothing.
            workManager.getWorkInfosForUniqueWork(SYNC_PROFILE_WORK).get().any { !it.state.isFinished }
        }
        if (hasPendingWork) return

        val workRequest = PeriodicWorkRequestBuilder<FetchProfileWorker>(
            interval.toJavaDuration()
        ).apply {
            setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                BACKOFF_DELAY,
                TimeUnit.MILLISECONDS
            )
            setInputData(
                Data.Builder()
                    .putString("userId", userId)
                    .putString("requestedUserId", requestedUserId)
                    .build()
            )
            // The first run waits 30 minutes, and later runs follow the interval, only while a
            // network is connected.
            setInitialDelay(INITIAL_DELAY, TimeUnit.MINUTES)
            addTag(SYNC_PROFILE_WORK)
        }.build()

        // Enqueued under the unique name that the pending check above and cancelSync look for
        workManager.enqueueUniquePeriodicWork(SYNC_PROFILE_WORK, ExistingPeriodicWorkPolicy.KEEP, workRequest).result.await()
    }

    override suspend fun cancelSync() {
        withContext(Dispatchers.IO) {
            // Awaiting the cancel first makes the record finished, so pruneWork can remove it.
            workManager.cancelUniqueWork(SYNC_PROFILE_WORK).result.await()
            workManager.pruneWork()
        }
    }

    companion object {
        private const val BACKOFF_DELAY = 2000L
        private const val INITIAL_DELAY = 30L

        private const val SYNC_PROFILE_WORK = "syncProfileWork"
    }
}
