/*
 * Reports whether the experiment keyed "mode_ydev" is on by passing the shared enabled check this
 * key and its dev key.
 */
package com.melnenix.library.experiments.domain.usecases.api

import dy.GetModeYdevExperiment
import ny.IsExperimentEnabled
import org.koin.core.annotation.Single

@Single
class GetModeYdevExperimentDefault(
    private val isExperimentEnabled: IsExperimentEnabled
) : GetModeYdevExperiment {

    override suspend operator fun invoke(): Boolean =
        isExperimentEnabled(KEY, DEV_KEY)

    /**
     * The dev key is the main key with "_dev" appended.
     */
    companion object {
        private const val KEY = "mode_ydev"
        private const val DEV_KEY = "mode_ydev_dev"
    }
}
