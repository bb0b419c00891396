/*
 * Looks up a file by display name in the configured MediaStore collection and builds its content
 * URI from the row ID. The result is null when the query returns no cursor or no row matches.
 */
package app.storage

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.files.MediaStoreUtils
import storage.FileUriProvider
import storage.StorageDirectory

class MediaStoreUriResolver(
    private val context: Context,
    private val location: StorageDirectory,
) : FileUriProvider {

    override suspend fun invoke(fileName: String): Uri? {
        val imageCollection = MediaStoreUtils.getContentUri(location)
        val projection = arrayOf(MediaStore.MediaColumns._ID)
        val selection = "${MediaStore.MediaColumns.DISPLAY_NAME} = ?"
        val selectionArgs = arrayOf(fileName)

        return context.contentResolver.query(
            imageCollection,
            projection,
            selection,
            selectionArgs,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Only the first matching row is used; any rows with the same name after it are
                // ignored.
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val fileId = cursor.getLong(idColumn)
                // The ID is appended to the collection URI, so ID 42 gives the collection URI
                // followed by /42.
                ContentUris.withAppendedId(imageCollection, fileId)
            } else {
                null
            }
        }
    }
}
