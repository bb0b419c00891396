/*
 * Fetches server experiments and saves them only when the fetch succeeds, so stored data is
 * overwritten only with freshly fetched data.
 */
package com.melnenix.library.experiments.domain.usecases

import experimentflags.SyncServerExperiments
import experimentusecases.GetServerExperiments
import experimentusecases.SetServerExperiments
import org.koin.core.annotation.Single
import result.ErrorInfo
import result.Result

@Single
internal class SyncServerExperimentsDefault(
    private val getServerExperiments: GetServerExperiments,
    private val setServerExperiments: SetServerExperiments,
) : SyncServerExperiments {
    /**
     * Any fetch error, whatever its details, becomes UnknownFailure, and nothing is saved.
     */
    override suspend fun invoke(): Result<Boolean> =
        when (val retrieveServerExperiments = getServerExperiments()) {
            is Result.Error ->
                Result.Error(ErrorInfo.FailureKind.UnknownFailure)
            is Result.Success -> {
                // The save's own result is not checked; success is reported once this call returns
                // without throwing.
                setServerExperiments(retrieveServerExperiments.data)
                Result.Success(true)
            }
        }
}
