/*
 * Delegates cancelling profile syncing to the injected action, adding no behaviour of its own.
 */
package com.melnenix.features.profile.mycards.domain.usecase

import org.koin.core.annotation.Single
import usecase.CancelSyncProfileAction

@Single
class CancelSyncProfile(
    private val cancelSyncProfile: CancelSyncProfileAction
) {
    suspend operator fun invoke() {
        cancelSyncProfile()
    }
}
