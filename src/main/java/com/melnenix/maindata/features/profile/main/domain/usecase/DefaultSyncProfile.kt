/*
 * Hands a sync request to the scheduler with the current user's id, a target user's id and the
 * given duration, which is passed on unchanged.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import am.GetCurrentUserUseCase
import kotlin.time.Duration
import org.koin.core.annotation.Single
import usecase.SyncProfileUseCase
import app.sync.SyncScheduler

@Single
class DefaultSyncProfile(
    private val syncProfileScheduler: SyncScheduler,
    private val getCurrentUser: GetCurrentUserUseCase
) : SyncProfileUseCase {
    override suspend operator fun invoke(requestedUserId: String?, duration: Duration) {
        val currentUserId = getCurrentUser()
        // A null requestedUserId makes the sync target the current user, so both ids passed to the
        // scheduler are the same.
        syncProfileScheduler.scheduleSync(currentUserId, requestedUserId ?: currentUserId, duration)
    }
}
