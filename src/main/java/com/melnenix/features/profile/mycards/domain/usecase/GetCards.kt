/*
 * Looks up the profile flow for a user id and wraps it so collectors receive card lists.
 */
package com.melnenix.features.profile.mycards.domain.usecase

import org.koin.core.annotation.Single
import usecase.GetProfileUseCase

@Single
class GetCards(private val getProfile: GetProfileUseCase) {

    suspend operator fun invoke(requestedUserId: String) = CardsFlow(getProfile(requestedUserId))
}
