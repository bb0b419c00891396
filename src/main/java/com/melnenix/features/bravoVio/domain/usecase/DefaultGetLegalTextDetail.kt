/*
 * Looks up one legal text version by its id, passing the id to the repository and returning its
 * Result as is.
 */
package com.melnenix.features.bravoVio.domain.usecase

import bravovio.BravoVioRepository
import legal.LegalResponse2
import usecases.GetLegalTextDetailUseCase
import org.koin.core.annotation.Single
import result.Result

@Single
class DefaultGetLegalTextDetail(private val repository: BravoVioRepository) :
    GetLegalTextDetailUseCase {
    override suspend operator fun invoke(versionId: String): Result<LegalResponse2> {
        return repository.getLegalTextVersion(versionId = versionId)
    }
}
