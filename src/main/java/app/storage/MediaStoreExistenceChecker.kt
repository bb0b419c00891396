/*
 * Reports whether the configured MediaStore collection holds any row whose display name equals the
 * given file name.
 */
package app.storage

import android.content.Context
import android.provider.MediaStore
import app.files.MediaStoreUtils
import storage.FileExistenceChecker
import storage.StorageDirectory

class MediaStoreExistenceChecker(
    private val context: Context,
    private val location: StorageDirectory,
) : FileExistenceChecker {

    override suspend fun invoke(fileName: String): Boolean {
        val imageCollection = MediaStoreUtils.getContentUri(location)
        val projection = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME)
        val selection = "${MediaStore.MediaColumns.DISPLAY_NAME} = ?"
        val selectionArgs = arrayOf(fileName)

        // moveToFirst is true when at least one row matched. A null cursor from the query also
        // yields false.
        return context.contentResolver.query(
            imageCollection,
            projection,
            selection,
            selectionArgs,
            null
        )?.use { cursor ->
            cursor.moveToFirst()
        } ?: false
    }
}
