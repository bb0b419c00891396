/*
 * Maps storage locations and file extensions to MediaStore values: getContentUri picks the
 * collection Uri for a StorageDirectory, and getMimeType gives the MIME type for an extension.
 * Each media collection uses the primary external volume from Android Q on and the older constant
 * external Uri before it.
 */
package app.files

import storage.StorageDirectory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

object MediaStoreUtils {
internal fun getContentUri(location: StorageDirectory): Uri {
    return when (location) {
        StorageDirectory.IMAGES -> {
            // VOLUME_EXTERNAL_PRIMARY exists only from Q, so older releases take the older
            // constant Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        }
        StorageDirectory.VIDEO -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
        }
        StorageDirectory.AUDIO -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            }
        }
        StorageDirectory.DOWNLOADS -> {
            // MediaStore.Downloads exists only from Q, so older releases fall back to the generic
            // Files table on the "external" volume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Files.getContentUri("external")
            }
        }
        // Documents have no dedicated collection here; they use the Files table on every SDK
        // level.
        StorageDirectory.DOCUMENTS -> MediaStore.Files.getContentUri("external")
    }
}

/**
 * [extension] is a bare extension without the dot. Matching ignores case, so "PDF" gives
 * "application/pdf"; anything unlisted gives "application/octet-stream".
 */
internal fun getMimeType(extension: String): String {
    return when (extension.lowercase()) {
        "txt" -> "text/plain"
        "pdf" -> "application/pdf"
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "json" -> "application/json"
        "csv" -> "text/csv"
        else -> "application/octet-stream"
    }
}
}
