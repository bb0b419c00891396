/*
 * Returns the BravoVio experiment flag synchronously, so callers outside coroutines can read it.
 */
package com.melnenix.library.experiments.domain.helper

import experimentflags.GetBravoVioExperiment
import kotlinx.coroutines.runBlocking
import org.koin.core.annotation.Single

@Single
class BravoVioJavaHelper(
    private val getBravoVioExperiment: GetBravoVioExperiment,
) {
    fun isEnabled(): Boolean {
        // The calling thread waits here until the flag lookup completes.
        return runBlocking {
            getBravoVioExperiment()
        }
    }
}
