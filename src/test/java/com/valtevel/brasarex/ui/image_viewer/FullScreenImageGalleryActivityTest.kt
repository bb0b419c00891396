package com.valtevel.brasarex.ui.image_viewer

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.files2.DocumentSteps
import app.home.WallSteps
import app.profile4.ProfileSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** G2: a picture of the company's library, opened, shows full screen as the server serves it. */
@RunWith(AppTestRunner::class)
class FullScreenImageGalleryActivityTest {

    @Test
    fun aLibraryPictureOpensFullScreen() {
        Started.server().use { server ->
            val png = ByteArrayOutputStream().also { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            DocumentSteps.addToLibrary(server, "512", "Office map", "office-map.png", "png", "image/png", png)
            val main = Started.mainScreen()
            DocumentSteps.openLibrary(main)
            DocumentSteps.open(main, "Office map")
            val gallery = Started.next(main, FullScreenImageGalleryActivity::class.java)

            // the page's picture, as the server sent it
            val shown = { ProfileSteps.find(gallery.window.decorView) { it is ImageView && (it.drawable as? BitmapDrawable)?.bitmap != null } }
            Started.waitUntil { shown() != null }
            val all = mutableListOf<String>()
            ProfileSteps.find(gallery.window.decorView) { if (it is ImageView) all += "${it.id} ${it.width}x${it.height} ${it.drawable}"; false }
            assertTrue(all.toString(), shown() != null)
            assertTrue(WallSteps.stored(server, "file_downloads", "path" to "/files/office-map.png", "method" to "GET").isNotEmpty())
        }
    }
}
