/*
 * Walks the profile picture flow end to end under Robolectric. It goes from the edit button to the
 * attach picker and its image entry, then to the media picker and the system photo picker, and
 * finally to the cropper. It then checks that one non-empty upload lands in the server's profiles
 * folder. Robolectric starts no activity by itself, so each hop is taken with Started.next, and
 * each result is handed back by hand, innermost first. The gallery image is created up front in
 * the media store so the picked Uri can be read.
 */
package com.valtevel.brasarex.ui.cropper

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import app.home.WallSteps
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import com.melnenix.library.mediapicker.MediaPickerActivity
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.attach.AttachMenuView
import com.valtevel.brasarex.customviews.attach.AttachPicker
import com.valtevel.brasarex.utils.SessionStore
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** F9: the profile's picture button, a gallery image, the cropper's continue: the crop goes up to the server. */
@RunWith(AppTestRunner::class)
class CropperActivityTest {

    @Test
    fun aGalleryPictureCroppedOnTheProfileIsUploaded() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            ProfileSteps.tap(main.findViewById(R.id.avatar_edit_button))
            val picker = Started.next(main, AttachPicker::class.java)
            // the attach menu's image option, then the system's photo picker answers with a gallery picture
            val image = ProfileSteps.find(ShadowDialog.getLatestDialog().window!!.decorView) {
                // The attach options show in a dialog. It is searched for the entry whose text is
                // the app's IMAGE string.
                it is AttachMenuView && WallSteps.withText(it, SessionStore.getText("IMAGE")) != null
            }!!
            image.performClick()
            val media = Started.next(picker, MediaPickerActivity::class.java)
            val photo = galleryPicture()
            val system = shadowOf(media).nextStartedActivityForResult
            // The system picker's answer goes to the media picker first. The media picker's own
            // result is then passed up to the attach picker, the order in which the activities
            // return.
            shadowOf(media).receiveResult(system.intent, Activity.RESULT_OK, Intent().setData(photo))
            shadowOf(picker).receiveResult(media.intent, shadowOf(media).resultCode, shadowOf(media).resultIntent)
            // Idling lets the attach picker act on its result and start the cropper from the main
            // screen.
            Started.idle()

            val cropper = Started.next(main, CropperActivity::class.java)
            // The cropper gets the picked Uri unchanged under the uri extra.
            assertEquals(photo, cropper.intent.getParcelableExtra<Uri>("uri"))
            shadowOf(cropper).clickMenuItem(R.id.menu_type)
            // The continue menu item must finish the cropper with result code 144, which is fed to
            // the main screen next.
            assertEquals(144, shadowOf(cropper).resultCode)
            shadowOf(main).receiveResult(cropper.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)

            // The upload is asynchronous. waitUntil's result is asserted, so a timeout fails the
            // test.
            assertTrue(Started.waitUntil { WallSteps.stored(server, "uploads", "user_id" to "11", "folder" to "profiles").isNotEmpty() })
            // single() also requires exactly one upload for this user in that folder.
            assertTrue(WallSteps.stored(server, "uploads", "user_id" to "11", "folder" to "profiles").single().get("size").asInt > 0)
        }
    }

    /** A picture of the device's gallery: the media store holds it (its type), the content resolver serves its bytes. */
    private fun galleryPicture(): Uri {
        val resolver = org.robolectric.RuntimeEnvironment.getApplication().contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "stand.png"); put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
        })!!
        // A 90 × 60 bitmap is encoded as PNG in memory. PNG is lossless, so the quality of 100 has
        // no effect.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Each time the Uri is opened, the shadow resolver serves a fresh stream of those bytes.
        shadowOf(resolver).registerInputStreamSupplier(uri) { png.inputStream() }
        return uri
    }
}
