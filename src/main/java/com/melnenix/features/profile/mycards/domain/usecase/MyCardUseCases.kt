/*
 * Bundles the card lookup and profile fetch use cases into one injectable singleton.
 */
package com.melnenix.features.profile.mycards.domain.usecase

import org.koin.core.annotation.Single

@Single
class MyCardUseCases(
    val getCards: GetCards,
    val fetchProfile: FetchProfile
)
