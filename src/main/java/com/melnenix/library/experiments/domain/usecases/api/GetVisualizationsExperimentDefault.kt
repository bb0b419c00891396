/*
 * Reports whether the experiment keyed "visualizations" is on by passing the shared enabled check
 * this key and its dev key.
 */
package com.melnenix.library.experiments.domain.usecases.api

import dy.GetVisualizationsExperiment
import ny.IsExperimentEnabled
import org.koin.core.annotation.Single

@Single
class GetVisualizationsExperimentDefault(
    private val isExperimentEnabled: IsExperimentEnabled
) : GetVisualizationsExperiment {

    /**
     * Nothing is cached, so every call runs the shared check again.
     */
    override suspend operator fun invoke(): Boolean =
        isExperimentEnabled(KEY, DEV_KEY)

    companion object {
        private const val KEY = "visualizations"
        private const val DEV_KEY = "visualizations_dev"
    }
}
