/*
 * Returns the app-usage experiment flag from an ordinary blocking method instead of a suspend
 * call.
 */
package com.melnenix.library.experiments.domain.helper

import experimentflags.GetAppUsageExperiment
import kotlinx.coroutines.runBlocking
import org.koin.core.annotation.Single

@Single
class AppUsageJavaHelper(
    private val getAppUsageExperiment: GetAppUsageExperiment,
) {
    fun isAppUsageEnabled(): Boolean {
        // The calling thread waits here until the flag lookup finishes.
        return runBlocking {
            getAppUsageExperiment()
        }
    }
}
