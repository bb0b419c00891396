package com.melnenix.library.mediapicker

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.attach.AttachPicker
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivity
import com.valtevel.brasarex.utils.SessionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** G1: a video of the device's gallery, attached to a new post through the attach menu and the media picker, is uploaded and published with the post. */
@RunWith(AppTestRunner::class)
class PostVideoAttachTest {

    @Test
    fun aGalleryVideoAttachedToAPostIsUploadedAndPublished() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            WallSteps.card(main, "Quarterly meeting on Friday")
            main.findViewById<View>(R.id.new_post).performClick()
            val screen = Started.next(main, AddStoryActivity::class.java)
            screen.findViewById<EditText>(R.id.message).setText("Our stand at the fair")

            // the attach menu's video option; the system's photo picker answers with a video of the gallery
            screen.findViewById<View>(R.id.images).performClick()
            val attach = Started.next(screen, AttachPicker::class.java)
            var tile: View = WallSteps.withText(ShadowDialog.getLatestDialog().window!!.decorView, SessionStore.getText("VIDEO"))!!
            while (!tile.hasOnClickListeners()) tile = tile.parent as View
            tile.performClick()
            val picker = Started.next(attach, MediaPickerActivity::class.java)
            // the device's media store holds the video (its type), and the content resolver serves its bytes
            val resolver = RuntimeEnvironment.getApplication().contentResolver
            val video = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "fair-stand.mp4"); put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            })!!
            val bytes = ByteArray(2048) { ('a' + it % 26).code.toByte() }
            shadowOf(resolver).registerInputStreamSupplier(video) { bytes.inputStream() }
            shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(video))
            assertEquals(133, shadowOf(picker).resultCode)
            shadowOf(attach).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            assertTrue(Started.waitUntil { WallSteps.stored(server, "uploads", "type" to "video").isNotEmpty() })
            assertEquals(2048, WallSteps.stored(server, "uploads", "type" to "video").single().get("size").asInt)

            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }
            val post = WallSteps.stored(server, "posts", "text" to "Our stand at the fair").single()
            assertTrue(post.toString(), post.has("video") && post.get("video").toString().contains("upload_"))
        }
    }
}
