package storage

import android.net.Uri
import kotlinx.coroutines.flow.Flow

/** Writes a file of [StorageDirectory] from the chunks of [content]; true once it is stored. */
interface FileWriter {
    suspend fun write(fileName: String, extension: String, content: Flow<ByteArray>): Boolean
}

/** Tells whether a file of that name is stored. */
interface FileExistenceChecker {
    suspend operator fun invoke(fileName: String): Boolean
}

/** The uri another app can open the stored file with, or null when there is none. */
interface FileUriProvider {
    suspend operator fun invoke(fileName: String): Uri?
}

/** Deletes the stored file; true when it was removed. */
interface FileDeleter {
    suspend operator fun invoke(fileName: String): Boolean
}
