/*
 * Turns a named file in the configured storage directory into a content URI through FileProvider,
 * so the file can be handed to other apps.
 */
package storage

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.files.FileUtils

class FileUriAction(private val context: Context, private val location: StorageDirectory) : FileUriProvider {

    override suspend operator fun invoke(fileName: String): Uri? {
        val dir = FileUtils.getLocationDirectory(context, location)
        val file = FileUtils.resolveFile(dir, fileName)
        // An unresolved file returns null before getUriForFile is reached.
        if (file == null) return null

        // The authority is the package name plus ".provider", which has to match a FileProvider
        // declared by the app.
        return FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
    }
}
