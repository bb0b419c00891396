/*
 * Writes a flow of byte chunks into a named file in the configured storage directory. write builds
 * and validates the file name, opens an output stream, and collects the flow into FileStreamSink,
 * which writes each emitted chunk to that stream in arrival order.
 */
package storage

import android.content.Context
import app.files.FileUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.io.FileOutputStream

class FileWriteAction(private val context: Context, private val location: StorageDirectory) : FileWriter {

    override suspend fun write(
        fileName: String,
        extension: String,
        content: Flow<ByteArray>
    ): Boolean {
        val dir = FileUtils.getLocationDirectory(context, location)
        // Append the extension only when the name does not already carry one
        val ensuredFileName = if (fileName.contains(".")) fileName else "$fileName.$extension"
        FileUtils.validateFileName(fileName = ensuredFileName)
        val file = File(dir, ensuredFileName)

        // outputStream replaces any existing content, and use closes the stream even when
        // collection throws, so the exception propagates.
        file.outputStream().use { output ->
            content.collect(FileStreamSink(output))
        }

        // Reached only after every chunk has been written; failures surface as exceptions rather
        // than false.
        return true
    }

    /**
     * Adapts the output stream to FlowCollector, so collect writes each chunk straight to the
     * file.
     */
    private class FileStreamSink(val stream: FileOutputStream) : FlowCollector<ByteArray> {
        override suspend fun emit(value: ByteArray) {
            write(value)
        }

        suspend fun write(bytes: ByteArray) {
            stream.write(bytes)
        }
    }
}
