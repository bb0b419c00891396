/*
 * Writes byte arrays to shared device storage, choosing the route by MediaType through save. Audio
 * and video go straight to a File from getFile. Images and documents go through MediaStore on
 * Android Q and later: getUri first looks for an entry with the same display name, and a new entry
 * is inserted only when none exists. On older versions they go to files in the public Pictures or
 * Downloads directory. A written URI is handed to utils.open, and failures are logged and reported
 * as false.
 */
package app.media.storage

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.net.ErrorReporter
import app.net.Labeled
import app.net.UriHandler
import filetype.MediaType
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class StorageLocalDatasource(
  private val context: Context,
  private val configProvider: Labeled,
  private val logger: ErrorReporter,
  private val utils: UriHandler,
) {

  /**
   * The extension comes from utils.resolve, defaulting to "jpg": "photo" with no resolved
   * extension becomes "photo.jpg", while "photo.jpg" resolving to "jpg" stays unchanged.
   */
  private fun saveImage(data: ByteArray, filename: String): Boolean {
    val extension = utils.resolve(input = filename) ?: "jpg"
    val normalized = if (filename.endsWith(extension)) filename else "$filename.$extension"
    var output: OutputStream? = null
    var success = false

    try {
      val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        insertImageUri(normalized)
      } else {
        Uri.fromFile(getPicturesFile(normalized))
      }

      // On Q and later with a null URI this falls to the file branch, where the null path returns
      // false; finally still runs and closeStream(null) counts as closed.
      output = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
        context.contentResolver.openOutputStream(uri)
      } else {
        uri
          ?.path
          ?.let { path -> FileOutputStream(File(path)) }
          ?: return false
      }

      output?.write(data)
      output?.flush()

      if (uri != null) {
        utils.open(uri, context = context)
      }
      success = true
    } catch (e: FileNotFoundException) {
      logger.error(TAG, "File not found", e)
    } catch (e: SecurityException) {
      logger.error(TAG, "Permission denied", e)
    } catch (e: IllegalArgumentException) {
      logger.error(TAG, "Invalid content values or URI", e)
    } catch (e: IOException) {
      logger.error(TAG, "I/O error", e)
    } finally {
      // A stream that fails to close makes the save count as failed
      if (!closeStream(output)) {
        success = false
      }
    }
    return success
  }

  /**
   * On Q and later an existing Downloads entry is reused and opened with mode "wt", which
   * truncates it so old bytes beyond the new length do not remain. Below Q, or when no URI is
   * found, a Downloads file is written instead.
   */
  private fun saveDocument(data: ByteArray, filename: String): Boolean {
    val versionOld = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    var output: OutputStream? = null
    var success = false

    try {
      var uri: Uri? = null
      if (!versionOld) {
        uri = resolveDocumentUri(filename, data)
      }

      output = if (!versionOld && uri != null) {
        context.contentResolver.openOutputStream(uri, "wt")
      } else {
        FileOutputStream(getDownloadsFile(filename))
      }
      val result = writeBytes(data, output)
      if (uri != null) {
        utils.open(uri, context = context)
      }
      // The result comes from writeBytes, so empty data yields false even after a URI was opened
      // and passed to utils.open.
      success = result
    } catch (e: FileNotFoundException) {
      logger.error(TAG, "File not found", e)
    } catch (e: SecurityException) {
      logger.error(TAG, "Permission denied", e)
    } catch (e: IllegalArgumentException) {
      logger.error(TAG, "Invalid content values or URI", e)
    } catch (e: IOException) {
      logger.error(TAG, "I/O error", e)
    } finally {
      // A stream that fails to close makes the save count as failed
      if (!closeStream(output)) {
        success = false
      }
    }
    return success
  }

  /**
   * Prefers the Downloads entry already carrying this display name; only when none matches is a
   * new row inserted.
   */
  private fun resolveDocumentUri(
    filename: String,
    data: ByteArray,
  ): Uri? {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      return null
    }

    val resolver = context.contentResolver
    return getUri(MediaType.DOCUMENT, name = filename) ?: insertDownload(filename, data, resolver)
  }

  /**
   * Only the path is built here; the file itself is created when FileOutputStream opens it, and
   * the mkdirs result is not checked.
   */
  private fun getDownloadsFile(filename: String): File {
    val dir = Environment.getExternalStoragePublicDirectory(
      Environment.DIRECTORY_DOWNLOADS,
    )
    dir.mkdirs()

    return File(dir, filename)
  }

  /**
   * Returns false for empty data or a null stream without writing. The stream is left open because
   * the caller's finally block closes it.
   */
  private fun writeBytes(data: ByteArray, output: OutputStream?): Boolean {
    return try {
      if (data.isNotEmpty() && output != null) {
        output.write(data)
        output.flush()
        true
      } else {
        false
      }
    } catch (e: IOException) {
      logger.error(TAG, "I/O error while writing", e)
      false
    }
  }

  private fun insertImageUri(filename: String): Uri? {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      return null
    }

    val resolver = context.contentResolver
    val existing = getUri(MediaType.IMAGE, name = filename)
    if (existing != null) {
      return existing
    }

    val values = ContentValues().apply {
      put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
      put(MediaStore.MediaColumns.MIME_TYPE, "image/*")
      put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
    }

    return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
  }

  /**
   * A null stream counts as closed successfully; only an IOException from close returns false.
   */
  private fun closeStream(output: OutputStream?): Boolean {
    return try {
      output?.close()
      true
    } catch (e: IOException) {
      logger.error(TAG, "Error closing output stream", e)
      false
    }
  }

  /**
   * The MIME type is derived from the extension and left out when MimeTypeMap does not know it;
   * SIZE is the byte count of data.
   */
  private fun insertDownload(
    filename: String,
    data: ByteArray,
    resolver: ContentResolver,
  ): Uri? {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      return null
    }

    val ext = utils.resolve(filename)
    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    val values = ContentValues().apply {
      put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
      put(MediaStore.MediaColumns.SIZE, data.size)
      if (mime != null) put(MediaStore.MediaColumns.MIME_TYPE, mime)
      put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
    }

    return resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
  }

  private fun getPicturesFile(filename: String): File {
    val dir = Environment.getExternalStoragePublicDirectory(
      Environment.DIRECTORY_PICTURES,
    )
    dir.mkdirs()

    return File(dir, filename)
  }

  /**
   * getFile runs and its directory is created for every type, but only audio and video write to
   * that File; images and documents take their own routes.
   */
  fun save(
    type: MediaType,
    name: String,
    bytes: ByteArray,
  ): Boolean {
    val file = getFile(type, name)
    val dir = file.parentFile
    dir?.mkdirs()

    return when (type) {
      MediaType.AUDIO,
      MediaType.VIDEO -> {
        try {
          // outputStream overwrites any existing file, and use closes it even when write throws.
          file.outputStream().use { output ->
            output.write(bytes)
          }
          true
        } catch (e: IOException) {
          logger.error(TAG, "Error saving ${type.name} file", e)
          false
        }
      }

      MediaType.IMAGE -> saveImage(bytes, name)
      MediaType.DOCUMENT -> saveDocument(bytes, name)
    }
  }

  /**
   * Audio goes to the app's external cache directory, which can be null; File with a null parent
   * then holds just the bare name.
   */
  fun getFile(
    type: MediaType,
    name: String,
  ): File {
    val parent = when (type) {
      MediaType.AUDIO -> context.externalCacheDir
      MediaType.VIDEO -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
      MediaType.IMAGE -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
      MediaType.DOCUMENT -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    }
    parent?.mkdirs()

    return File(parent, name)
  }

  /**
   * On Q and later the matching collection is queried by exact display name, and the first row's
   * _ID is appended to the collection URI. For example, ID 42 gives the collection URI followed by
   * "/42". Below Q, a FileProvider URI is returned only if the file already exists.
   */
  fun getUri(
    type: MediaType,
    name: String,
  ): Uri? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      val collectionUri = when (type) {
        MediaType.AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        MediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        MediaType.DOCUMENT -> MediaStore.Downloads.EXTERNAL_CONTENT_URI
      }

      val projection = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns._ID)
      val selection = "${MediaStore.MediaColumns.DISPLAY_NAME} =?"
      val selectionArgs = arrayOf(name)

      val resolver = context.contentResolver

      // A null cursor or no matching row gives null; with several matches only the first row is
      // used.
      resolver.query(collectionUri, projection, selection, selectionArgs, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
          val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
          val id = cursor.getLong(idColumn)
          Uri.withAppendedPath(collectionUri, id.toString())
        } else {
          null
        }
      }
    } else {
      val file = getFile(type, name)
      if (file.exists()) {
        // The FileProvider authority comes from configProvider.getLabel(), so it must match the
        // provider declared for the app.
        FileProvider.getUriForFile(context, configProvider.getLabel(), file)
      } else {
        null
      }
    }
  }

  companion object {
    private const val TAG = "StorageLocalDatasource"
  }
}
