/*
 * Lets blocking callers run the profile update use case with a user id and raw response.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import usecase.UpdateProfileUseCase
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

@Single
class UpdateProfileJavaHelper(
    private val syncProfile: UpdateProfileUseCase,
    @Named("ioDispatcher") private val dispatcher: CoroutineDispatcher,
) {
    /**
     * The use case runs on the injected IO dispatcher while the caller's thread waits for its
     * Boolean result.
     */
    fun exec(userId: String, rawResponse: String): Boolean = runBlocking(dispatcher) {
        syncProfile(
            userId,
            rawResponse,
        )
    }
}
