/*
 * Seeds the test server with a PNG file and a multimedia entry for group 12. It then walks from
 * the main screen's groups area into that group's wall, its settings tab and its multimedia
 * screen. The test waits for a clickable image tile in the list, taps it and checks that the
 * full-screen gallery shows a decoded bitmap. It also checks that the server recorded a download
 * of the file's path and that the picture's page and footer are laid out.
 */
package com.valtevel.brasarex.ui.multimedia

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.areas.Steps
import app.home.WallSteps
import app.profile4.ProfileSteps
import com.google.gson.JsonObject
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import java.io.ByteArrayOutputStream
import java.util.Base64
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** G3: a group's multimedia, from its settings, shows the pictures sent to it; one tapped opens full screen. */
@RunWith(AppTestRunner::class)
class MultimediaActivityTest {

    @Test
    fun theGroupsMultimediaShowsItsPicturesAndOpensOne() {
        Started.server().use { server ->
            val png = ByteArrayOutputStream().also { Bitmap.createBitmap(70, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            // The server serves this record's base64 content at its path.
            server.store.insert("files", JsonObject().apply {
                addProperty("path", "/files/fair-stand.png"); addProperty("type", "image/png")
                addProperty("base64", Base64.getEncoder().encodeToString(png))
            })
            // The entry's url is the server's base URL plus the file's path, so the app fetches
            // the picture from the test server. Its area_id and destination_id both name group 12.
            server.store.insert("multimedia", JsonObject().apply {
                addProperty("id", "540"); addProperty("area_id", "12"); addProperty("date", "2026-01-07 09:00:00")
                addProperty("url", server.baseUrl() + "/files/fair-stand.png"); addProperty("destination_id", 12); addProperty("destination_type", 1)
            })
            val main = Started.mainScreen()
            // Opens menu area "-5" and waits for the group list to show the group by name.
            Steps.openMenuArea(main, "-5")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            // Called just before the click whose activity Started.next then takes.
            Steps.forgetStarted(main)
            Steps.clickText(main.window.decorView, "Sales team")
            val group = Started.next(main, WallActivity::class.java)
            // Picks the tab whose type is -6, the tab called settings in the call.
            Steps.selectTab(group, "settings") { it.type == -6 }
            // The safe call with == true treats a layout not yet inflated as not shown.
            Started.waitUntil { group.findViewById<View>(R.id.layout_multimedia)?.isShown == true }
            Steps.clickIn(group.findViewById(R.id.layout_multimedia))
            val multimedia = Started.next(group, MultimediaActivity::class.java)

            // A lambda so that every call searches again while the list binds. It yields the first
            // clickable ImageView inside the first RecyclerView, or null.
            val tile = { ProfileSteps.find(multimedia.window.decorView) { it is RecyclerView }?.let { list -> ProfileSteps.find(list) { it is ImageView && it.hasOnClickListeners() } } }
            assertTrue(Started.texts(multimedia).toString(), Started.waitUntil { tile() != null })
            // A non-null result was just awaited, so !! only fails if the tile vanished in
            // between.
            ProfileSteps.tap(tile()!!)
            val gallery = Started.next(multimedia, FullScreenImageGalleryActivity::class.java)
            // The gallery counts as showing once some ImageView holds a BitmapDrawable with a
            // bitmap.
            val shown = { ProfileSteps.find(gallery.window.decorView) { it is ImageView && (it.drawable as? BitmapDrawable)?.bitmap != null } }
            Started.waitUntil { shown() != null }
            // The server keeps a file_downloads record for each served path, and this picture's
            // path must be among them.
            assertTrue(WallSteps.stored(server, "file_downloads", "path" to "/files/fair-stand.png").isNotEmpty())
            assertTrue(shown() != null)
            // the picture's page, its footer over the picture
            Started.assertLaidOut(FragmentManager.findFragment<Fragment>(gallery.findViewById(R.id.iv)).requireView(), gallery.findViewById(R.id.footer_multimedia))
        }
    }
}
