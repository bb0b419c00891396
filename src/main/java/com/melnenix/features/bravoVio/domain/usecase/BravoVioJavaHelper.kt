/*
 * Lets callers that cannot suspend record a decision on a legal text version, blocking until the
 * update use case finishes.
 */
package com.melnenix.features.bravoVio.domain.usecase

import kotlinx.coroutines.runBlocking
import usecases.UpdateLegalTextUseCase
import org.koin.core.annotation.Single
import result.Result

@Single
class BravoVioJavaHelper (private val updateLegalText: UpdateLegalTextUseCase){

    fun execute (accepted: Boolean, versionId: String): Boolean{

       return   runBlocking {
            // Any error result becomes false, and its details are dropped.
            when(updateLegalText(accepted, versionId)){
                is Result.Error -> false
                is Result.Success -> true
            }

        }

    }
}
