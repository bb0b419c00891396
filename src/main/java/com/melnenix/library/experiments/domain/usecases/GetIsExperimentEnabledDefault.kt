/*
 * Decides whether an experiment is on by choosing between two keys: devKey when the user is a
 * developer or GetIsDebug reports true, and key otherwise.
 */
package com.melnenix.library.experiments.domain.usecases

import repository.ExperimentsRepository
import experimentusecases.GetIsDeveloper
import experimentusecases.GetIsExperimentEnabled
import debug.GetIsDebug
import org.koin.core.annotation.Single

@Single
internal class GetIsExperimentEnabledDefault(
    private val repository: ExperimentsRepository,
    private val isDeveloper: GetIsDeveloper,
    private val isDebug: GetIsDebug,
) : GetIsExperimentEnabled {
    override suspend fun invoke(
        key: String,
        devKey: String,
    ): Boolean {
        // The developer check runs first, so isDebug is not called for developers.
        if (isDeveloper()) {
            return repository.isExperimentEnabled(devKey)
        }

        if (isDebug()) {
            return repository.isExperimentEnabled(devKey)
        }

        // Example: with both checks false, invoke("a", "a_dev") looks up "a".
        return repository.isExperimentEnabled(key)
    }
}
