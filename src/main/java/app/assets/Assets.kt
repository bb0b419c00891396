package app.assets

import android.content.Context
import java.io.InputStream

/**
 * The files shipped in the app's assets folder.
 */
open class Assets(private val context: Context) {

    fun open(path: String): InputStream = context.assets.open(path)

    fun list(path: String): Array<String>? = context.assets.list(path)
}
