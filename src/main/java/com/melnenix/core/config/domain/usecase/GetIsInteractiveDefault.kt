/*
 * Reports the interactive flag as a Boolean, read with a suspending call on ConfigRepository and
 * returned unmodified.
 */
package com.melnenix.core.config.domain.usecase

import am.GetIsInteractiveUseCase
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetIsInteractiveDefault(
    private val repository: ConfigRepository
) : GetIsInteractiveUseCase {
    override suspend fun invoke(): Boolean = repository.getIsInteractive()
}
