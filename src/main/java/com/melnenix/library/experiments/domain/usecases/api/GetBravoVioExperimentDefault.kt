/*
 * Reports whether the experiment keyed "legal_texts" is on by passing the shared enabled check
 * that key and its dev key.
 */
package com.melnenix.library.experiments.domain.usecases.api

import dy.GetBravoVioExperiment
import ny.IsExperimentEnabled
import org.koin.core.annotation.Single

@Single
class GetBravoVioExperimentDefault(
    private val isExperimentEnabled: IsExperimentEnabled
) : GetBravoVioExperiment {

    override suspend operator fun invoke(): Boolean =
        isExperimentEnabled(KEY, DEV_KEY)

    /**
     * The keys are "legal_texts" and its "_dev" form, whatever the class is called.
     */
    companion object {
        private const val KEY = "legal_texts"
        private const val DEV_KEY = "legal_texts_dev"
    }
}
