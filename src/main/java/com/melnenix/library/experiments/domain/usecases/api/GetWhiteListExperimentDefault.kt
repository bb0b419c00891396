/*
 * Reports whether the experiment keyed "whitelist" is on by passing the shared enabled check this
 * key and its dev key.
 */
package com.melnenix.library.experiments.domain.usecases.api

import dy.GetWhiteListExperiment
import ny.IsExperimentEnabled
import org.koin.core.annotation.Single

@Single
class GetWhiteListExperimentDefault(
    private val isExperimentEnabled: IsExperimentEnabled
) : GetWhiteListExperiment {

    override suspend operator fun invoke(): Boolean =
        isExperimentEnabled(KEY, DEV_KEY)

    /**
     * The dev key is the main key with "_dev" appended.
     */
    companion object {
        private const val KEY = "whitelist"
        private const val DEV_KEY = "whitelist_dev"
    }
}
