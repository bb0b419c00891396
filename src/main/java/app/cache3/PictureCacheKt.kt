/*
 * Returns a cache subdirectory for temporary pictures, creating it when needed and deleting any
 * file in it modified more than one day before the call.
 */
package app.cache3

import android.content.Context
import java.io.File

private fun deleteOldFiles(file: File) {
    val dayMillis: Long = 24 * 60 * 60 * 1000L
    val now: Long = System.currentTimeMillis()
    // When listFiles returns null, for example because the path is not a readable directory,
    // nothing is pruned; the lambda parameter shadows the outer file.
    file.listFiles()?.forEach { file: File ->
        if (file.lastModified() < now - dayMillis) {
            file.delete()
        }
    }
}

fun getTempPicturesDir(context: Context): File =
    createTempPicturesDir(context).also { deleteOldFiles(it) }

private fun createTempPicturesDir(context: Context): File =
    File(
        context.cacheDir,
        "temp/pictures",
    ).also {
        it.mkdirs()
    }
