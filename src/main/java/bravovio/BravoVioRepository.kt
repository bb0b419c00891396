package bravovio

import legal.LegalHistory2
import legal.LegalResponse2
import result.Result

/** The legal texts: the app's terms of use, the user's history, one version, and the user's answer. */
interface BravoVioRepository {
    suspend fun getAppLegalTerms(lang: String): Result<String>
    suspend fun getLegalTextVersion(versionId: String): Result<LegalResponse2>
    suspend fun addLegalText(accepted: Int, versionId: String): Result<Boolean>
    suspend fun userLegalText(): Result<List<LegalHistory2>>
}
