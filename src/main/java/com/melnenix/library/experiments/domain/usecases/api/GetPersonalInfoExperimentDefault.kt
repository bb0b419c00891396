/*
 * Reports whether the experiment keyed "personal_info" is on by passing the shared enabled check
 * this key and its dev key.
 */
package com.melnenix.library.experiments.domain.usecases.api

import dy.GetPersonalInfoExperiment
import ny.IsExperimentEnabled
import org.koin.core.annotation.Single

@Single
class GetPersonalInfoExperimentDefault(
    private val isExperimentEnabled: IsExperimentEnabled
) : GetPersonalInfoExperiment {

    /**
     * Nothing is cached, so every call runs the shared check again.
     */
    override suspend operator fun invoke(): Boolean =
        isExperimentEnabled(KEY, DEV_KEY)

    companion object {
        private const val KEY = "personal_info"
        private const val DEV_KEY = "personal_info_dev"
    }
}
