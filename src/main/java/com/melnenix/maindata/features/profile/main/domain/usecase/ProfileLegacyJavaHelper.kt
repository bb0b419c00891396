/*
 * Blocks the calling thread on the legacy profile sync use case and hands back its nullable raw
 * string.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import kotlinx.coroutines.runBlocking
import usecase.SyncProfileLegacyUseCase
import org.koin.core.annotation.Single

@Single
class ProfileLegacyJavaHelper(private val syncProfileLegacy: SyncProfileLegacyUseCase) {
    fun getProfileRaw(): String? = runBlocking { syncProfileLegacy() }
}
