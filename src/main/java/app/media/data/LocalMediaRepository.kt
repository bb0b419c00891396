/*
 * Declares a StorageBackend that takes a MediaSessionProvider and adds no members.
 */
package app.media.data

import app.media.domain.StorageBackend
import app.media.storage.MediaSessionProvider

class LocalMediaRepository(
    localMediaDatasource: MediaSessionProvider
) : StorageBackend
