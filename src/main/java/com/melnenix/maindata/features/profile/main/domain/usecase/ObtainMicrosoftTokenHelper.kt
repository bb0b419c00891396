/*
 * Exposes the suspending token use case as a plain blocking call, returning its nullable token
 * string to callers that cannot suspend.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import kotlinx.coroutines.runBlocking
import usecase.ObtainMicrosoftTokenUseCase
import org.koin.core.annotation.Single

@Single
class ObtainMicrosoftTokenHelper(
    private val getMicrosoftToken: ObtainMicrosoftTokenUseCase,
) {
    fun obtainMicrosoftToken(): String? = runBlocking {
        getMicrosoftToken()
    }
}
