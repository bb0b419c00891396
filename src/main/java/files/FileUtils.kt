package files

import android.net.Uri

/** Writes files that the server sends as Base64 and reads local files back as Base64. */
interface FileUtils {
    suspend fun downloadBase64File(fileName: String, encodedFile: String): Uri?
    suspend fun encodeToBase64(uri: Uri): String?
}
