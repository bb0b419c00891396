package com.valtevel.brasarex.ui.image_viewer

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import app.areas.Steps
import app.files2.DocumentSteps
import app.home.WallSteps
import app.profile4.ProfileSteps
import com.valtevel.brasarex.AppTestRunner
import com.lacasadelascarcasas.casebook.R
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.CommentView
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivityTest
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** G2: a picture of the company's library, opened, shows full screen as the server serves it, at the page's size; a conversation's picture's preview offers its edit (the cropper). */
@RunWith(AppTestRunner::class)
class FullScreenImageGalleryActivityTest {

    @Test
    fun aLibraryPictureOpensFullScreen() {
        Started.server().use { server ->
            val png = ByteArrayOutputStream().also { Bitmap.createBitmap(123, 77, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            DocumentSteps.addToLibrary(server, "512", "Office map", "office-map.png", "png", "image/png", png)
            val main = Started.mainScreen()
            DocumentSteps.openLibrary(main)
            DocumentSteps.open(main, "Office map")
            val gallery = Started.next(main, FullScreenImageGalleryActivity::class.java)

            // the page's picture, as the server sent it, loaded at the page's size (not the placeholder's)
            val shown = { ProfileSteps.find(gallery.window.decorView) { it is ImageView && it.width > 0 && ((it.drawable as? BitmapDrawable)?.bitmap?.width ?: 0) > 24 } as ImageView? }
            Started.waitUntil { shown() != null }
            val page = shown()!!.parent as View
            val picture = (shown()!!.drawable as BitmapDrawable).bitmap
            assertTrue("${picture.width}x${picture.height} on ${page.width}x${page.height}", page.height > 0 && picture.width >= page.width && picture.height >= page.height)
            assertTrue(WallSteps.stored(server, "file_downloads", "path" to "/files/office-map.png", "method" to "GET").isNotEmpty())
        }
    }

    @Test
    fun aConversationsGalleryPicturesPreviewShowsItsEditButtonWhichOpensTheCropper() {
        Started.server().use {
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-8")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            Steps.clickText(main.window.decorView, "Sales team")
            val wall = Started.next(main, WallActivity::class.java)
            Started.waitUntil { Started.texts(wall).contains("Chat empty msg") }
            Started.settled()
            AddStoryActivityTest.attachPicture(wall, R.id.multimedia)
            val preview = Started.next(wall, FullScreenImageGalleryActivity::class.java)
            val bar = preview.findViewById<CommentView>(R.id.comment_view)
            // the edit button shows where the attach button would be
            val edit = bar.findViewById<View>(R.id.multimedia)
            assertTrue(edit.isShown)
            edit.performClick()
            // the cropper opens on the shown picture
            Started.next(preview, ComposeEntryActivity::class.java)
        }
    }
}
