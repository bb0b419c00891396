/*
 * Deletes a named file inside the configured storage directory and reports whether it was removed.
 */
package storage

import android.content.Context
import app.files.FileUtils

class DeleteFileAction(private val context: Context, private val location: StorageDirectory) : FileDeleter {
    override suspend operator fun invoke(fileName: String): Boolean {
        val dir = FileUtils.getLocationDirectory(context, location)
        val file = FileUtils.resolveFile(dir, fileName)
        // When resolveFile yields null, nothing is deleted and the result is false.
        return file?.delete() ?: false
    }
}
