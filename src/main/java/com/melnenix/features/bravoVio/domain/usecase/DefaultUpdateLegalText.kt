/*
 * Records a decision on a legal text version through the repository.
 */
package com.melnenix.features.bravoVio.domain.usecase

import app.util6.toInt
import bravovio.BravoVioRepository
import usecases.UpdateLegalTextUseCase
import org.koin.core.annotation.Single
import result.Result

@Single
class DefaultUpdateLegalText(private val repository: BravoVioRepository) : UpdateLegalTextUseCase {
    override suspend fun invoke(accepted: Boolean, versionId: String): Result<Boolean> {
        // The repository takes the flag as an Int, which toInt from app.util6 converts it to.
        return repository.addLegalText(accepted = accepted.toInt(), versionId = versionId)
    }
}
