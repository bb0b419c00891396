package app.sync

import kotlin.time.Duration

/**
 * Contract for scheduling and cancelling a sync (both suspend).
 */
interface SyncScheduler {
    suspend fun scheduleSync(
        userId: String,
        requestedUserId: String,
        interval: Duration
    )

    suspend fun cancelSync()
}
