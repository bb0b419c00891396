/*
 * Returns the legal text history list by delegating straight to the repository.
 */
package com.melnenix.features.bravoVio.domain.usecase

import bravovio.BravoVioRepository
import legal.LegalHistory2
import usecases.GetLegalTextsHistoryUseCase
import org.koin.core.annotation.Single
import result.Result

@Single
class DefaultGetBravoVioHistory(private val repository: BravoVioRepository) :
    GetLegalTextsHistoryUseCase {
    override suspend operator fun invoke(userId: String): Result<List<LegalHistory2>> {
        // userId is not passed on, because the repository call takes no arguments.
        return repository.userLegalText()
    }
}
