/*
 * Wraps the suspending profile-image sync in runBlocking, so callers outside coroutines get its
 * nullable string result by blocking the calling thread.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import kotlinx.coroutines.runBlocking
import usecase.SyncMicrosoftProfileImageUseCase
import org.koin.core.annotation.Single

@Single
class OfficeImageJavaHelper(
    private val syncMicrosoftPicture: SyncMicrosoftProfileImageUseCase,
) {
    fun syncMicrosoftProfileImage(): String? = runBlocking {
        syncMicrosoftPicture()
    }
}
