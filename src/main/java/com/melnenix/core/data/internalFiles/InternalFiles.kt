/*
 * Reads bundled assets and reads and writes files under the app's private filesDir. Methods taking
 * a fileDir and fileName build the same directory through buildPath, so saveFile or copyFile,
 * getFile, getSize, existFile and getUrl agree on one location. Writers create missing directories
 * first. IO failures are logged: writers swallow them, getAssets and getFile return null, and
 * fileToByteArray rethrows.
 */
package com.melnenix.core.data.internalFiles

import android.content.Context
import android.text.TextUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import logging.Logger
import org.koin.core.annotation.Single

@Single
class InternalFiles(private val context: Context) {

    fun getAssets(fileName: String): String? {
        return try {
            context.assets.open(fileName).use { inputStream ->
                val size = inputStream.available()
                // The buffer is sized from available() and filled by a single read call.
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                // Decoded with the platform default charset, whereas getFile names UTF-8
                // explicitly.
                String(buffer)
            }
        } catch (e: IOException) {
            Logger.d(TAG, "Failed to read asset file: $fileName", e)
            null
        }
    }

    private fun createDir(dir: String) {
        val file = File(dir)
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs()
        }
    }

    fun copyFile(inputStream: InputStream, fileDir: String, fileName: String) {
        val dirPath = buildPath(fileDir)
        createDir(dirPath)

        val outFileName = File(dirPath, fileName)
        try {
            // Only the output stream is closed here, so the caller keeps ownership of inputStream
            // and must close it.
            FileOutputStream(outFileName).use { out -> copy(inputStream, out) }
        } catch (e: IOException) {
            Logger.d(TAG, "Failed to copy asset file: $fileName", e)
        }
    }

    @Throws(IOException::class)
    private fun copy(inputStream: InputStream, outputStream: OutputStream) {
        val buffer = ByteArray(1024)
        var read: Int
        // Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read
        // so the last partial chunk is not padded.
        while (inputStream.read(buffer).also { read = it } != -1) {
            outputStream.write(buffer, 0, read)
        }
    }

    private fun buildPath(fileDir: String?): String {
        val sb: StringBuilder = StringBuilder(context.filesDir.path)
        // TextUtils.isEmpty covers null and "": "docs" gives filesDir + "/docs", while null or ""
        // gives filesDir itself.
        if (!TextUtils.isEmpty(fileDir)) {
            sb.append("/")
            sb.append(fileDir)
        }

        return sb.toString()
    }

    fun saveFile(bytes: ByteArray, fileDir: String, fileName: String) {
        val dirPath = buildPath(fileDir)
        createDir(dirPath)

        val file = File(dirPath, fileName)
        try {
            // Overwrites any existing file with the same name.
            FileOutputStream(file).use { fos -> fos.write(bytes) }
        } catch (e: IOException) {
            Logger.d(TAG, "IOException " + fileName, e)
        }
    }

    fun getUrl(fileDir: String, fileName: String): String {
        // Returns a plain filesystem path, not a URI, and does not check that the file exists.
        return buildPath(fileDir) + "/" + fileName
    }

    fun getSize(fileDir: String, fileName: String): Int {
        val dirPath: String = buildPath(fileDir)
        val file = File(dirPath, fileName)
        // File.length() is 0 for a missing file, and toInt keeps only the low 32 bits of larger
        // sizes.
        return file.length().toInt()
    }

    fun existFile(fileDir: String, fileName: String): Boolean {
        val dirPath: String = buildPath(fileDir)
        val file = File(dirPath, fileName)
        return file.exists()
    }

    fun getFile(fileDir: String, fileName: String): String? {
        val dirPath: String = buildPath(fileDir)
        val file = File(dirPath, fileName)
        try {
            FileInputStream(file).use { fis ->
                val size: Int = fis.available()
                val buffer = ByteArray(size)
                fis.read(buffer)
                return String(buffer, StandardCharsets.UTF_8)
            }
        } catch (e: IOException) {
            // Logs just the message at info level. A missing file raises FileNotFoundException and
            // ends here with null.
            e.localizedMessage?.let { Logger.i(message = it) }
        }
        return null
    }

    @Throws(IOException::class)
    fun fileToByteArray(path: String): ByteArray {
        val file = File(path)
        try {
            FileInputStream(file).use { fileInputStream ->
                ByteArrayOutputStream().use { byteArrayOutputStream ->
                    return getByteArray(
                        fileInputStream,
                        byteArrayOutputStream
                    )
                }
            }
        } catch (e: IOException) {
            Logger.d(TAG, "Failed to convert file to byte array", e)
            // Logged, then rethrown for the caller to handle.
            throw e
        }
    }

    @Throws(IOException::class)
    private fun getByteArray(
        fileInputStream: FileInputStream,
        byteArrayOutputStream: ByteArrayOutputStream
    ) =
        ByteArray(1024).apply {
            var bytesRead: Int
            while (fileInputStream.read(this).also { bytesRead = it } != -1) {
                byteArrayOutputStream.write(this, 0, bytesRead)
            }
        }.run {
            // The 1024-byte array is only a scratch buffer. run returns all the bytes collected in
            // the output stream, not that array.
            byteArrayOutputStream.toByteArray()
        }

    companion object {
        private const val TAG = "InternalFiles"
    }
}
