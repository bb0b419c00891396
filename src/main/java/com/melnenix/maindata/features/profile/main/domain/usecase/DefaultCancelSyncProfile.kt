/*
 * Cancels profile syncing by forwarding the call to the injected scheduler, with Koin holding one
 * shared instance.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import org.koin.core.annotation.Single
import usecase.CancelSyncProfileAction
import app.sync.SyncScheduler

@Single
class DefaultCancelSyncProfile(
    private val syncProfileScheduler: SyncScheduler
) : CancelSyncProfileAction {
    override suspend operator fun invoke() {
        syncProfileScheduler.cancelSync()
    }
}
