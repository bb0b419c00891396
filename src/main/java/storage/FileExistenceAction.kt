/*
 * Reports whether a named file exists inside the configured storage directory.
 */
package storage

import android.content.Context
import app.files.FileUtils
import java.io.File

internal class FileExistenceAction(private val context: Context, private val location: StorageDirectory) :
    FileExistenceChecker {
    override suspend operator fun invoke(fileName: String): Boolean {
        val dir = FileUtils.getLocationDirectory(context, location)
        // Unlike the delete and URI actions, the name is joined to the directory directly rather
        // than through resolveFile.
        val file = File(dir, fileName)
        return file.exists()
    }
}
