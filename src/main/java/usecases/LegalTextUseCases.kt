package usecases

import legal.LegalHistory2
import legal.LegalResponse2
import result.Result

/** The app's terms of use in the current language. */
interface GetAppLegalTermsUseCase {
    suspend operator fun invoke(): Result<String>
}

/** The legal texts the user has answered, with their versions. */
interface GetLegalTextsHistoryUseCase {
    suspend operator fun invoke(userId: String): Result<List<LegalHistory2>>
}

/** One version of a legal text with the user's answer. */
interface GetLegalTextDetailUseCase {
    suspend operator fun invoke(versionId: String): Result<LegalResponse2>
}

/** Sends the user's answer (accepted or not) to a version of a legal text. */
interface UpdateLegalTextUseCase {
    suspend operator fun invoke(accepted: Boolean, versionId: String): Result<Boolean>
}
