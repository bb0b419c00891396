/*
 * Passes a user id and a Duration straight to the injected sync use case and returns its result.
 */
package com.melnenix.features.profile.mycards.domain.usecase

import org.koin.core.annotation.Single
import usecase.SyncProfileUseCase
import kotlin.time.Duration

@Single
class SyncProfile(private val syncProfile: SyncProfileUseCase) {

    suspend operator fun invoke(requestedUserId: String, duration: Duration) = syncProfile(requestedUserId, duration)
}
