/*
 * Calls the injected token use case and unwraps its result into a nullable string, so an error
 * becomes null.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import domain.GetMicrosoftTokenUseCase
import result.Result
import org.koin.core.annotation.Single
import usecase.ObtainMicrosoftTokenUseCase

@Single
class DefaultObtainMicrosoftToken(
    private val getMicrosoftToken: GetMicrosoftTokenUseCase
) : ObtainMicrosoftTokenUseCase {
    override suspend operator fun invoke(): String? {
        val result = getMicrosoftToken()
        if (result is Result.Error) {
            return null
        }
        // The error case has already returned above, so the remaining result is read as a Success
        // carrying the token.
        return (result as Result.Success<String>).data
    }
}
