/*
 * Suspending legal-text calls: the texts, the user's history, recording an acceptance for a
 * version, one version, and the app's terms by language, each wrapped in Result.
 */
package com.melnenix.bravoVio.data.datasource.remote

import legal.LegalHistory2
import legal.LegalResponse2
import result.Result

/** The server's legal text calls. */
interface BravoVioRemoteDataSource {
    suspend fun legalText(): Result<List<LegalResponse2>>
    suspend fun userLegalText(): Result<List<LegalHistory2>>
    suspend fun addLegalText(accepted: Int, versionId: String): Result<Boolean>
    suspend fun getLegalTextVersion(versionId: String): Result<LegalResponse2>
    suspend fun getAppLegalTerms(lang: String): Result<String>
}
