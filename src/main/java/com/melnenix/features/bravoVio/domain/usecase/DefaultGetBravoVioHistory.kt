package com.melnenix.features.bravoVio.domain.usecase

import legaltextsrepository.BravoVioRepository
import legaltextsusecases.GetBravoVioHistoryUseCase
import org.koin.core.annotation.Single
import result.Result

@Single
class DefaultGetBravoVioHistory(private val repository: BravoVioRepository) :
    GetBravoVioHistoryUseCase {
    override suspend operator fun invoke(userId: String): Result<ArrayList<LegalTextDomain>> {
        // The repository result, including any error, is returned without mapping.
        return repository.userLegalText()
    }
}
