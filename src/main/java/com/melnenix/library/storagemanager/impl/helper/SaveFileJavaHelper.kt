/*
 * Saves bytes under a name for a media type, blocking the calling thread with runBlocking and
 * returning the use case's Boolean result.
 */
package com.melnenix.library.storagemanager.impl.helper

import filetype.MediaType
import kotlinx.coroutines.runBlocking
import org.koin.core.annotation.Single
import usecase.SaveFileUseCase

@Single
class SaveFileJavaHelper(
    private val saveFileUseCase: SaveFileUseCase
){
    fun execute(type: MediaType, name: String, bytes: ByteArray): Boolean {
        return runBlocking { saveFileUseCase.execute(type, name, bytes) }
    }
}
