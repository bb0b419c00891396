/*
 * Implements FileUtils on Android storage: decodes a Base64 payload into the public Downloads
 * folder and reads a content Uri back into a Base64 data URL. Both directions take the MIME type
 * from the file name through getFileMimetype. encodeToBase64 gets that name by querying the Uri
 * with getFileName. Failures other than coroutine cancellation are logged and end as a null
 * result.
 */
package com.melnenix.core.data.internalFiles

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Base64
import files.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import org.koin.core.annotation.Single

@Single
class DefaultFileUtils(
    private val context: Context,
) : FileUtils {

    override suspend fun downloadBase64File(
        fileName: String,
        encodedFile: String
    ): Uri? {
        // With a non-null fileName this is never null, because unknown extensions fall back to
        // DOCX.
        val fileMimetype = getFileMimetype(fileName)
        return withContext(Dispatchers.IO) {
            return@withContext try {
                // Malformed Base64 throws IllegalArgumentException, which the generic catch below
                // turns into a null result.
                val audioBytes = Base64.decode(encodedFile, Base64.DEFAULT)

                val uri: Uri?
                // Scoped storage: write through MediaStore on Android 10+, directly to the Downloads dir before
                val fileDownloadedStream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, fileMimetype)
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                    }
                    // If the insert fails, uri and the stream are both null, so nothing is written
                    // and null is returned.
                    uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                    uri?.let { context.contentResolver.openOutputStream(it) }
                } else {
                    val downloadDir =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs()
                    }
                    val file = File(downloadDir, fileName)
                    uri = Uri.fromFile(file)
                    // Opening a FileOutputStream truncates any existing file of the same name in
                    // Downloads.
                    FileOutputStream(file)
                }

                // use closes the stream even when write throws, and the exception still reaches
                // the catch.
                fileDownloadedStream?.use { outputStream ->
                    outputStream.write(audioBytes)
                }

                uri
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine really stops instead of being logged
                // and reported as a null Uri.
                throw e
            } catch (e: Exception) {
                Logger.d(throwable = e)
                null
            }
        }
    }

    override suspend fun encodeToBase64(uri: Uri): String? {
        return try {
            // Returns null straight away when the resolver cannot open the Uri. There is no
            // withContext here, so the read runs on the caller's dispatcher.
            val bytes = context.contentResolver.openInputStream(uri)?.use {
                it.readBytes()
            } ?: return null
            val name = getFileName(uri)
            // For example, "report.pdf" gives "data:application/pdf;base64,...". Base64.DEFAULT
            // wraps the encoded text with line breaks.
            return "data:${getFileMimetype(name)};base64," + Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.d(throwable = e)
            null
        }
    }

    /**
     * Reads DISPLAY_NAME from the first row. It yields null for a null cursor, an empty result or
     * a missing column, and the inline use still closes the cursor on the early return.
     */
    suspend fun getFileName(uri: Uri): String? {
        val contentResolver = context.contentResolver
        val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)

        return cursor?.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                return if (index != -1) {
                    it.getString(index)
                } else {
                    null
                }
            }
            null
        }
    }

    /**
     * Matching is by substring, in order: "a.docx" gives DOCX, "a.doc" gives DOC, "x.pdf.docx"
     * gives PDF, "a.txt" falls back to DOCX and a null name gives null. ".docx" must be tested
     * before ".doc" because it contains it.
     */
    private fun getFileMimetype(filename: String?) = filename?.let {
        when {
            it.contains(".pdf") -> PDF_MIMETYPE
            it.contains(".docx") -> DOCX_MIMETYPE
            it.contains(".doc") -> DOC_MIMETYPE
            else -> DOCX_MIMETYPE
        }
    }

    companion object {
        const val DOCX_MIMETYPE = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        const val DOC_MIMETYPE = "application/msword"
        const val PDF_MIMETYPE = "application/pdf"
    }
}
