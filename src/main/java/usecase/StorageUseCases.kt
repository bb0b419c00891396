package usecase

import android.net.Uri
import app.media.storage.StorageLocalDatasource
import filetype.MediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stores [bytes] as the file [name] of the folder or collection of its [MediaType]; true once saved. */
class SaveFileUseCase(private val storage: StorageLocalDatasource) {
    suspend fun execute(type: MediaType, name: String, bytes: ByteArray): Boolean =
        withContext(Dispatchers.IO) { storage.save(type, name, bytes) }
}

/**
 * The uri of the stored file [name]: its MediaStore or FileProvider uri when it is stored, else the
 * file uri of where it goes.
 */
class GetUriForFileUseCase(private val storage: StorageLocalDatasource) {
    suspend fun execute(type: MediaType, name: String): Uri =
        withContext(Dispatchers.IO) {
            storage.getUri(type, name) ?: Uri.fromFile(storage.getFile(type, name))
        }
}
