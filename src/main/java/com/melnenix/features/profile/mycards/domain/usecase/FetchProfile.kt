/*
 * Forwards a user id to the injected fetch use case and returns its result unchanged.
 */
package com.melnenix.features.profile.mycards.domain.usecase

import org.koin.core.annotation.Single
import usecase.FetchProfileUseCase

@Single
class FetchProfile(private val fetchProfile: FetchProfileUseCase) {

    suspend operator fun invoke(requestedUserId: String) = fetchProfile(requestedUserId)
}
