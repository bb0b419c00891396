/*
 * Reads the personal-info experiment flag from a blocking method by wrapping the underlying call
 * in runBlocking.
 */
package com.melnenix.library.experiments.domain.helper

import experimentflags.GetPersonalInfoExperiment
import kotlinx.coroutines.runBlocking
import org.koin.core.annotation.Single

@Single
class PersonalInfoJavaHelper(
    private val getPersonalInfoExperiment: GetPersonalInfoExperiment,
) {
    fun isPersonalInfoEnabled(): Boolean {
        // Any exception from the flag call is rethrown by runBlocking to the caller.
        return runBlocking {
            getPersonalInfoExperiment()
        }
    }
}
