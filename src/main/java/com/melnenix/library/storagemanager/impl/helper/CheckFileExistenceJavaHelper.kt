/*
 * Checks whether a named file exists in a given storage location and directory. It builds a fresh
 * FileManager from the factory on each call and blocks the calling thread until the suspend check
 * returns.
 */
package com.melnenix.library.storagemanager.impl.helper

import storage.FileManager
import storage.StorageDirectory
import storage.StorageLocation
import kotlinx.coroutines.runBlocking
import org.koin.core.annotation.Single

@Single
class CheckFileExistenceJavaHelper(
    private val fileManagerFactory: (StorageLocation, StorageDirectory) -> FileManager
) {
    fun execute(type: StorageLocation, location: StorageDirectory, name: String): Boolean {
        return runBlocking {
            val fileManager = fileManagerFactory(type, location)
            fileManager.checkFileExistence().invoke(name)
        }
    }
}
