/*
 * Persists a Decoration by passing it to ConfigRepository.setDecoration in a suspending call and
 * returning that call's result.
 */
package com.melnenix.core.config.domain.usecase

import am.SetDecorationUseCase
import bm.Decoration
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetDecorationDefault(
    private val repository: ConfigRepository
) : SetDecorationUseCase {
    override suspend fun invoke(decoration: Decoration) =
        repository.setDecoration(decoration)
}
