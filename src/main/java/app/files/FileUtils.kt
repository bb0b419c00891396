/*
 * Resolves files inside app-specific external directories: getLocationDirectory maps a
 * StorageDirectory to a folder, and resolveFile joins a name onto a parent once validateFileName
 * has rejected names containing "..".
 */
package app.files

import storage.StorageDirectory

object FileUtils {

internal fun resolveFile(
    parent: java.io.File?,
    fileName: String,
): java.io.File {
    validateFileName(fileName)
    // With a null parent, java.io.File treats fileName as the whole path.
    return java.io.File(parent, fileName)
}

internal fun getLocationDirectory(
    context: android.content.Context,
    location: StorageDirectory,
): java.io.File? {
    return when (location) {
        // getExternalFilesDir can return null when shared storage is unavailable, hence the
        // nullable result.
        StorageDirectory.IMAGES -> context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)
        StorageDirectory.VIDEO -> context.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES)
        StorageDirectory.AUDIO -> context.getExternalFilesDir(android.os.Environment.DIRECTORY_PODCASTS)
        StorageDirectory.DOWNLOADS -> context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS)
        StorageDirectory.DOCUMENTS -> context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS)
    }
}

internal fun validateFileName(fileName: String) {
    // Any ".." substring fails, so "a..b.txt" is rejected as well as "../x".
    if (fileName.contains("..")) {
        throw IllegalArgumentException("Invalid file name: $fileName")
    }
}
}
