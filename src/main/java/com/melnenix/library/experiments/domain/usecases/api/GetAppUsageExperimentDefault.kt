/*
 * Reports whether the experiment keyed "app_usage" is on by passing the shared enabled check both
 * this key and its dev key.
 */
package com.melnenix.library.experiments.domain.usecases.api

import dy.GetAppUsageExperiment
import ny.IsExperimentEnabled
import org.koin.core.annotation.Single

@Single
class GetAppUsageExperimentDefault(
    private val isExperimentEnabled: IsExperimentEnabled
) : GetAppUsageExperiment {

    /**
     * Nothing is cached, so every call runs the shared check again.
     */
    override suspend operator fun invoke(): Boolean =
        isExperimentEnabled(KEY, DEV_KEY)

    companion object {
        private const val KEY = "app_usage"
        private const val DEV_KEY = "app_usage_dev"
    }
}
