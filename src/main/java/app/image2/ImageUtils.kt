package app.image2

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.IOException

object ImageUtils {
    /**
     * True when the image at [uri] is taller than wide as shown, its EXIF rotation applied. A null
     * URI, or one that can't be read as an image, is not portrait.
     */
    @JvmStatic
    fun isPortraitOriented(context: Context, uri: Uri?): Boolean {
        if (uri == null) return false
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val rotation = try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            context.contentResolver.openInputStream(uri)?.use { ExifInterface(it).rotationDegrees } ?: 0
        } catch (e: IOException) {
            return false
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) return false
        val turned = rotation == 90 || rotation == 270
        val width = if (turned) options.outHeight else options.outWidth
        val height = if (turned) options.outWidth else options.outHeight
        return height > width
    }
}
