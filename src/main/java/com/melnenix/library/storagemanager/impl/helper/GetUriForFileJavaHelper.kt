/*
 * Resolves the Uri for a named file of a media type by running the suspend use case under
 * runBlocking, which blocks the caller until it returns.
 */
package com.melnenix.library.storagemanager.impl.helper

import android.net.Uri
import filetype.MediaType
import kotlinx.coroutines.runBlocking
import org.koin.core.annotation.Single
import usecase.GetUriForFileUseCase

@Single
class GetUriForFileJavaHelper(
    private val getUriForFileUseCase: GetUriForFileUseCase
) {
    fun execute(type: MediaType, name: String): Uri {
        return runBlocking { getUriForFileUseCase.execute(type, name) }
    }
}
