/*
 * Implements BravoVioRepository as a Koin singleton that forwards every call unchanged to
 * BravoVioRemoteDataSource, adding no caching, mapping or error handling.
 */
package com.melnenix.bravoVio.data.repository

import bravovio.BravoVioRepository
import com.melnenix.bravoVio.data.datasource.remote.BravoVioRemoteDataSource
import org.koin.core.annotation.Single

@Single
class DefaultBravoVioRepository(
    private val remoteDataSource: BravoVioRemoteDataSource,
) : BravoVioRepository {

    override suspend fun getAppLegalTerms(lang: String) =
        remoteDataSource.getAppLegalTerms(lang)

    /**
     * Not declared by BravoVioRepository, so only callers holding this concrete type can reach it.
     */
    suspend fun legalText() =
        remoteDataSource.legalText()

    override suspend fun getLegalTextVersion(versionId: String) =
        remoteDataSource.getLegalTextVersion(versionId = versionId)

    override suspend fun addLegalText(accepted: Int, versionId: String) =
        remoteDataSource.addLegalText(accepted, versionId)

    override suspend fun userLegalText() =
        remoteDataSource.userLegalText()


}
