package com.melnenix.library.mediapicker

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import app.areas.Steps
import android.widget.EditText
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.attach.AttachPicker
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivityTest
import com.valtevel.brasarex.utils.SessionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import videoholder.VideoViewHolder

/** G1: a video of the device's gallery, attached to a new post through the attach menu and the media picker, is uploaded and published with the post, and plays and downloads from the area's posts where it was written. */
@RunWith(AppTestRunner::class)
class PostVideoAttachTest {

    @Test
    fun aGalleryVideoAttachedToAPostIsUploadedAndPublished() {
        Started.server().use { server ->
            val (main, screen) = AddStoryActivityTest.postForm(server)
            screen.findViewById<EditText>(R.id.message).setText("Our stand at the fair")

            // the attach menu's video option; the system's photo picker answers with a video of the gallery
            screen.findViewById<View>(R.id.images).performClick()
            val attach = Started.next(screen, AttachPicker::class.java)
            // The matched view may be a label without a listener, so the loop climbs to the first
            // ancestor that takes clicks. Past the decor view the parent is not a View, and the
            // cast throws.
            var tile: View = WallSteps.withText(ShadowDialog.getLatestDialog().window!!.decorView, SessionStore.getText("VIDEO"))!!
            while (!tile.hasOnClickListeners()) tile = tile.parent as View
            tile.performClick()
            val picker = Started.next(attach, MediaPickerActivity::class.java)
            // the device's media store holds the video (its type), and the content resolver serves its bytes
            val resolver = RuntimeEnvironment.getApplication().contentResolver
            val video = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "fair-stand.mp4"); put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            })!!
            // The bytes follow the index and wrap as bytes, so index 200 holds -56. The same array
            // is what the download must match.
            val bytes = ByteArray(2048) { it.toByte() }
            // The supplier gives a new stream on each open, so each read of the video starts from
            // its first byte.
            shadowOf(resolver).registerInputStreamSupplier(video) { bytes.inputStream() }
            // The answer sets only data to the single video Uri, with no ClipData.
            shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(video))
            assertEquals(133, shadowOf(picker).resultCode)
            // picker.intent is the intent AttachPicker started the picker with, so the result
            // matches that request.
            shadowOf(attach).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            assertTrue(Started.waitUntil { WallSteps.stored(server, "uploads", "type" to "video").isNotEmpty() })
            // A size of 2048 means the whole stream was uploaded.
            assertEquals(2048, WallSteps.stored(server, "uploads", "type" to "video").single().get("size").asInt)

            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }
            // single() throws unless exactly one post with this text is stored, which also covers
            // a send that never finished.
            val post = WallSteps.stored(server, "posts", "text" to "Our stand at the fair").single()
            assertTrue(post.toString(), post.has("video") && post.get("video").toString().contains("upload_"))

            // on the area's posts its card plays the video from its address, and downloads the uploaded bytes
            Steps.returnResult(main, screen)
            WallSteps.pullToRefresh(main)
            assertTrue(WallSteps.scrolledTo(main, "Our stand at the fair"))
            val holder = Steps.find(WallSteps.card(main, "Our stand at the fair")) { it is VideoViewHolder } as VideoViewHolder
            Started.tapAt(holder.getPlayButton())
            // Only the path of file_url is kept, because the download records are matched on their
            // path.
            val path = java.net.URI(WallSteps.stored(server, "uploads", "type" to "video").single().get("file_url").asString).path
            assertTrue(Started.waitUntil { WallSteps.stored(server, "file_downloads", "path" to path, "status" to "200").isNotEmpty() })
            // The external storage directory gets nonzero block counts before the download is
            // asked for.
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000)
            // This is the card's other clickable picture besides the play button. !! fails the
            // test if there is none.
            Started.tapAt(Steps.find(holder) { it is ImageView && it.hasOnClickListeners() && it !== holder.getPlayButton() }!!)
            Steps.confirm()
            val downloads = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            // The lambda queries again on each call and returns null until a download whose name
            // starts with "Video_" exists. It then reads that row's bytes.
            val downloaded = {
                resolver.query(downloads, arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!.use { c ->
                    generateSequence { if (c.moveToNext()) c.getLong(0) to c.getString(1) else null }.firstOrNull { it.second.startsWith("Video_") }
                }?.let { resolver.openInputStream(ContentUris.withAppendedId(downloads, it.first))!!.use { s -> s.readBytes() } }
            }
            // "== true" turns a null result into false, so the wait goes on until the bytes are
            // there and equal.
            assertTrue(Started.waitUntil { downloaded()?.contentEquals(bytes) == true })
        }
    }
}
