/*
 * Groups the four profile use cases into one Koin singleton so presentation code receives them
 * through a single injected constructor parameter.
 */
package com.melnenix.features.profile.main.presentation

import org.koin.core.annotation.Single
import usecase.CancelSyncProfileAction
import usecase.FetchProfileUseCase
import usecase.GetProfileUseCase
import usecase.SyncProfileUseCase

@Single
data class ProfileUseCases(
    val getProfile: GetProfileUseCase,
    val fetchProfile: FetchProfileUseCase,
    val syncProfile: SyncProfileUseCase,
    val cancelSyncProfile: CancelSyncProfileAction
)
