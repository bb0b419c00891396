/*
 * Streams a flow of byte chunks into a new MediaStore entry in the configured storage location.
 * The write inserts a row with a display name and MIME type, then collects the flow into the row's
 * output stream. On Android Q and later, the row stays marked pending until all bytes are written.
 * If anything fails, the row is deleted and the exception is rethrown, so the caller gets true or
 * an exception, never false.
 */
package app.storage

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import app.files.MediaStoreUtils
import storage.FileWriter
import storage.StorageDirectory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import java.io.OutputStream

class MediaFileWriter(
    private val context: Context,
    private val location: StorageDirectory,
) : FileWriter {

    override suspend fun write(
        fileName: String,
        extension: String,
        content: Flow<ByteArray>
    ): Boolean {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, MediaStoreUtils.getMimeType(extension))
            // Hide the entry from other apps until the content is fully written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }

        val resolver = context.contentResolver
        val collection = MediaStoreUtils.getContentUri(location)

        // A null insert result means no row was created, so there is nothing to clean up before
        // throwing.
        val imageUri = resolver.insert(collection, contentValues)
            ?: throw IOException("No se pudo guardar el archivo en el dispositivo.")

        try {
            // use closes the stream after the flow finishes or throws, so bytes are flushed before
            // the pending flag is cleared.
            resolver.openOutputStream(imageUri)?.use { outputStream ->
                content.collect(StreamChunkWriter(outputStream))
            } ?: throw IOException("No se pudo guardar el archivo en el dispositivo")

            // Setting IS_PENDING back to 0 makes the finished file visible to other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(imageUri, contentValues, null, null)
            }
            return true
        } catch (e: Exception) {
            // Any failure, including cancellation during collect, removes the partly written row.
            resolver.delete(imageUri, null, null)
            throw e
        }
    }

    /**
     * Writes each emitted chunk to the stream in the order the flow emits it.
     */
    private class StreamChunkWriter(
        private val stream: OutputStream
    ) : FlowCollector<ByteArray> {
        override suspend fun emit(value: ByteArray) {
            writeChunk(value)
        }

        private suspend fun writeChunk(bytes: ByteArray) {
            stream.write(bytes)
        }
    }
}
