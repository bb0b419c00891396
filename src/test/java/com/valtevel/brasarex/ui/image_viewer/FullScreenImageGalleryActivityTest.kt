package com.valtevel.brasarex.ui.image_viewer

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.webkit.MimeTypeMap
import android.widget.ImageView
import app.files2.DocumentSteps
import app.home.WallSteps
import app.profile4.ProfileSteps
import com.google.gson.JsonObject
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import java.io.ByteArrayOutputStream
import java.util.Base64
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** G2: a picture of the company's library, opened, shows full screen as the server serves it. */
@RunWith(AppTestRunner::class)
class FullScreenImageGalleryActivityTest {

    @Test
    fun aLibraryPictureOpensFullScreen() {
        Started.server().use { server ->
            val png = ByteArrayOutputStream().also { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            server.store.insert("files", JsonObject().apply {
                addProperty("path", "/files/office-map.png"); addProperty("type", "image/png")
                addProperty("base64", Base64.getEncoder().encodeToString(png))
            })
            server.store.insert("documents", JsonObject().apply {
                addProperty("id", "512"); addProperty("category_id", "1030"); addProperty("parent_id", "")
                addProperty("name", "Office map"); addProperty("type", "png"); addProperty("is_folder", 0)
                addProperty("url", server.baseUrl() + "/files/office-map.png"); addProperty("date_utc", "2026-01-05 08:00:00")
                addProperty("user_id", "12"); addProperty("user_name", "Luis Pardo"); addProperty("can_download", 1)
            })
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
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
