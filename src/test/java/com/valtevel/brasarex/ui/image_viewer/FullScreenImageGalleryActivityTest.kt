/*
 * Three Robolectric tests of the image gallery screen, each run while a local company server is
 * open. The first adds a PNG to the library, opens it and checks the decoded picture against its
 * page. The second files that picture in a gallery category, long-presses it and e-mails it
 * through a chain of dialogs. The third attaches a picture in a conversation, crops it in the
 * preview and checks which file was uploaded. The server's store is seeded or changed before the
 * screens start, and every outcome is read back from it.
 */
package com.valtevel.brasarex.ui.image_viewer

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import app.areas.Steps
import app.files2.DocumentSteps
import app.home.WallSteps
import app.profile4.ProfileSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.ShadowFileImageDecoder
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.Started
import com.github.chrisbanes.photoview.PhotoView
import com.google.gson.JsonParser
import com.valtevel.brasarex.ui.login.LoginSteps
import com.valtevel.brasarex.utils.SessionStore
import org.junit.Assert.assertEquals
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.valtevel.brasarex.customviews.CommentView
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivityTest
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** G2: a picture of the company's library, opened, shows full screen as the server serves it, at the page's size; a conversation's picture edited (cropped) in its preview is sent as its crop. */
@RunWith(AppTestRunner::class)
class FullScreenImageGalleryActivityTest {

    @Test
    fun aLibraryPictureOpensFullScreen() {
        Started.server().use { server ->
            val png = ByteArrayOutputStream().also { Bitmap.createBitmap(123, 77, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            // Registers the 123x77 PNG as document 512; its width is above the 24-pixel threshold
            // used below, which tells the served picture apart from any smaller drawable shown
            // while it loads.
            DocumentSteps.addToLibrary(server, "512", "Office map", "office-map.png", "png", "image/png", png)
            val main = Started.mainScreen()
            DocumentSteps.openLibrary(main)
            DocumentSteps.open(main, "Office map")
            val gallery = Started.next(main, FullScreenImageGalleryActivity::class.java)

            // the page's picture, as the server sent it, loaded at the page's size (not the placeholder's)
            val shown = { ProfileSteps.find(gallery.window.decorView) { it is ImageView && it.width > 0 && ((it.drawable as? BitmapDrawable)?.bitmap?.width ?: 0) > 24 } as ImageView? }
            // shown() searches the whole view tree on each call, so the wait ends only once a
            // laid-out ImageView holds a bitmap wider than 24 pixels.
            Started.waitUntil { shown() != null }
            val page = shown()!!.parent as View
            val picture = (shown()!!.drawable as BitmapDrawable).bitmap
            // The bitmap must be at least as wide and as tall as its parent page, so a 123x77
            // source passes only if it was decoded at the page's size; the message gives both
            // sizes, for example 1080x640 on 1080x1776.
            assertTrue("${picture.width}x${picture.height} on ${page.width}x${page.height}", page.height > 0 && picture.width >= page.width && picture.height >= page.height)
            // A stored GET of the file's path shows that the bytes the viewer holds were fetched
            // from the server.
            assertTrue(WallSteps.stored(server, "file_downloads", "path" to "/files/office-map.png", "method" to "GET").isNotEmpty())
        }
    }

    @Test
    fun aLibraryPictureIsSharedFromTheViewer() {
        Started.server().use { server ->
            // the library's pictures shown as a gallery (gallery_type 1), one of them allowed to be e-mailed
            server.store.find("areas", "id", "101").getAsJsonArray("categories").add(JsonParser.parseString(
                """{"id": "1031", "name": "Photos", "type": 2, "gallery_type": 1}"""))
            val png = ByteArrayOutputStream().also { Bitmap.createBitmap(123, 77, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            DocumentSteps.addToLibrary(server, "512", "Office map", "office-map.png", "png", "image/png", png)
            // Moves document 512 into category 1031, added above, so it shows under the Photos
            // tab, and sets the e-mail and share flags that the share steps below depend on.
            server.store.find("documents", "id", "512").apply { addProperty("category_id", "1031"); addProperty("can_email", 1); addProperty("can_share", 1) }
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "101")
            Steps.selectTab(main, "Photos")
            // The tile is found by its traits, not an id: a visible, clickable and long-clickable
            // direct child of a RecyclerView.
            val tile = { ProfileSteps.find(main.window.decorView) { it.hasOnClickListeners() && it.isLongClickable && it.parent is RecyclerView && it.isShown } }
            // On timeout, the message lists every text on the main screen.
            assertTrue(Started.texts(main).toString(), Started.waitUntil { tile() != null })
            tile()!!.performClick()
            val gallery = Started.next(main, FullScreenImageGalleryActivity::class.java)
            val photo = { ProfileSteps.find(gallery.window.decorView) { it is PhotoView && it.isShown } }
            Started.waitUntil { photo() != null }
            photo()!!.performLongClick()
            // Lets the long press's dialog show before it is read as the latest dialog.
            Started.idle()
            // Each choice opens a new dialog, so the latest dialog is looked up again before every
            // click.
            Steps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, SessionStore.getText("SHARE_BUTTON_CAPITALIZE"))
            Steps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, SessionStore.getText("SHARE_DOCUMENT"))
            val mail = ShadowDialog.getLatestDialog()
            // The first EditText in the mail dialog takes the recipient's address.
            ProfileSteps.find(mail.window!!.decorView) { it is EditText }.let { (it as EditText).setText("marta@casebook.test") }
            Steps.confirm()
            Started.waitUntil { server.store.all("outbox").size() > 0 }
            // single() fails if no mail, or more than one, was stored for document 512.
            val sent = WallSteps.stored(server, "outbox", "document_id" to "512").single()
            assertEquals("marta@casebook.test", sent.get("to").asString)
        }
    }

    /**
     * An empty compose rule starts no activity of its own; the crop step hands it the preview so
     * it can drive the cropper there.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    @Config(shadows = [ShadowFileImageDecoder::class])
    fun aConversationsGalleryPictureEditedInItsPreviewIsSentCropped() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            // The menu area with id -8 lists the conversations, among them Sales team.
            Steps.openMenuArea(main, "-8")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            Steps.clickText(main.window.decorView, "Sales team")
            val wall = Started.next(main, WallActivity::class.java)
            Started.waitUntil { Started.texts(wall).contains("Chat empty msg") }
            Started.settled()
            // Attaches a picture through the wall's multimedia button, which opens the preview
            // screen.
            AddStoryActivityTest.attachPicture(wall, R.id.multimedia)
            val preview = Started.next(wall, FullScreenImageGalleryActivity::class.java)
            val bar = preview.findViewById<CommentView>(R.id.comment_view)
            // the edit button shows where the attach button would be; it opens the cropper on the shown picture
            val edit = bar.findViewById<View>(R.id.multimedia)
            assertTrue(edit.isShown)
            edit.performClick()
            // The returned value is the cropped file, whose name is checked against the upload at
            // the end.
            val crop = AddStoryActivityTest.crop(compose, preview)
            bar.getTextView().setText("Our stand, cropped")
            bar.findViewById<View>(R.id.send).performClick()
            // Robolectric does not deliver an activity's result by itself, so the preview's result
            // is handed back to the wall here.
            Steps.returnResult(wall, preview)
            Started.waitUntil { WallSteps.stored(server, "chat_messages", "message" to "Our stand, cropped").isNotEmpty() }
            // The stored message must carry exactly one image URL; that URL links it to the upload
            // record.
            val sent = WallSteps.stored(server, "chat_messages", "message" to "Our stand, cropped").single().getAsJsonArray("images").single().asString
            // The upload's original name must equal the crop's file name, which shows that the
            // cropped file, not the picked picture, was sent.
            assertEquals(crop.name, WallSteps.stored(server, "uploads", "file_url" to sent).single().get("original_name").asString)
        }
    }
}
