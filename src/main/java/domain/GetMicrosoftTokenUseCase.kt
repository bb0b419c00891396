package domain

import result.Result

/** The Microsoft access token of the signed-in account (bound by Koin to DefaultGetMicrosoftToken). */
interface GetMicrosoftTokenUseCase {
    suspend operator fun invoke(): Result<String>
}
