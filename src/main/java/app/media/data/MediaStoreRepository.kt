/*
 * Implements StorageRepository by passing each call, with its arguments unchanged, to the local
 * datasource.
 */
package app.media.data

import app.media.domain.StorageRepository
import app.media.model.MediaType
import app.media.storage.StorageLocalDatasource

class MediaStoreRepository(
    private val localDatasource: StorageLocalDatasource
): StorageRepository {

    /**
     * The Boolean comes straight from saveMedia.
     */
    override suspend fun storeMedia(
        mediaType: MediaType,
        location: String,
        bytes: ByteArray
    ): Boolean = localDatasource.saveMedia(mediaType, location, bytes)

    /**
     * The bytes, or null, come straight from readMedia.
     */
    override suspend fun loadMedia(
        mediaType: MediaType,
        location: String
    ): ByteArray? = localDatasource.readMedia(mediaType, location)
}
