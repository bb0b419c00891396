/*
 * Sets whether debug views show by passing the Boolean to ConfigRepository.setShowDebugViews and
 * returning its result.
 */
package com.melnenix.core.config.domain.usecase

import am.SetShowDebugViewsUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class SetShowDebugViewsDefault(
    private val repository: ConfigRepository
) : SetShowDebugViewsUseCase {
    override suspend fun invoke(show: Boolean) = repository.setShowDebugViews(show)
}
