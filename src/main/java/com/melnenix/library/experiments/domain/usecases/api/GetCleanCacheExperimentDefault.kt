/*
 * Reports whether the experiment keyed "clean_cache" is on by passing the shared enabled check
 * this key and its dev key.
 */
package com.melnenix.library.experiments.domain.usecases.api

import dy.GetCleanCacheExperiment
import ny.IsExperimentEnabled
import org.koin.core.annotation.Single

@Single
class GetCleanCacheExperimentDefault(
    private val isExperimentEnabled: IsExperimentEnabled
) : GetCleanCacheExperiment {

    /**
     * Nothing is cached, so every call runs the shared check again.
     */
    override suspend operator fun invoke(): Boolean =
        isExperimentEnabled(KEY, DEV_KEY)

    companion object {
        private const val KEY = "clean_cache"
        private const val DEV_KEY = "clean_cache_dev"
    }
}
