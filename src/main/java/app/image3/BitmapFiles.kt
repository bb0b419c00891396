/*
 * Writes a bitmap as a JPEG file into the temp pictures directory and returns that file.
 */
package app.image3

import android.content.Context
import android.graphics.Bitmap
import app.cache3.getTempPicturesDir
import java.io.File
import java.io.FileOutputStream

fun Bitmap.saveBitmapAsJpeg(
    context: Context,
    name: String = System.currentTimeMillis().toString()
): File {
    val dir = getTempPicturesDir(context)
    val file = File(dir, "$name.jpeg")
    // Quality 100 keeps the most detail; use closes the stream even if compress throws.
    FileOutputStream(file).use { out ->
        compress(Bitmap.CompressFormat.JPEG, 100, out)
    }

    return file
}
