/*
 * Tells whether debug views should be shown, returning the Boolean that
 * ConfigRepository.getShowDebugViews yields, unchanged.
 */
package com.melnenix.core.config.domain.usecase

import am.GetShowDebugViewsUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetShowDebugViewsDefault(
    private val repository: ConfigRepository
) : GetShowDebugViewsUseCase {
    override suspend fun invoke(): Boolean = repository.getShowDebugViews()
}
