package app.net

import android.content.Context
import android.net.Uri

/** File-name and content-URI helpers of the storage: a name's extension, and opening a saved file. */
interface UriHandler {
    fun resolve(input: String): String?

    fun open(uri: Uri, context: Context)
}
