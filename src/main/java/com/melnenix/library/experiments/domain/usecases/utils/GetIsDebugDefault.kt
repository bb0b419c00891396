package com.melnenix.library.experiments.domain.usecases.utils

import my.DebugRepository
import oy.GetIsDebug
import org.koin.core.annotation.Single

/**
 * Koin provides this as a single instance.
 */
@Single
class GetIsDebugDefault(
    private val repository: DebugRepository
) : GetIsDebug {

    /**
     * The repository is asked again on every call, and its answer is returned unchanged.
     */
    override suspend operator fun invoke(): Boolean =
        repository.isDebug()
}
