package app.storage

import android.content.Context
import android.provider.MediaStore
import app.files.MediaStoreUtils
import storage.FileDeleter
import storage.StorageDirectory

class MediaStoreDeleter(
    private val context: Context,
    private val location: StorageDirectory,
) : FileDeleter {

    /**
     * Deletes every row in this location's collection whose display name equals fileName. Returns
     * false when nothing matched.
     */
    override suspend fun invoke(fileName: String): Boolean {
        val imageCollection = MediaStoreUtils.getContentUri(location)
        // The name is bound as an argument, so quotes in it match literally.
        val selection = "${MediaStore.MediaColumns.DISPLAY_NAME} = ?"
        val selectionArgs = arrayOf(fileName)

        val rowsDeleted = context.contentResolver.delete(imageCollection, selection, selectionArgs)

        return rowsDeleted > 0
    }
}
