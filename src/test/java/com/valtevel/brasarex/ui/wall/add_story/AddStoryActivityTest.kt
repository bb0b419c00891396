package com.valtevel.brasarex.ui.wall.add_story

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import app.areas.Steps
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.melnenix.library.mediapicker.MediaPickerActivity
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.MediaPost
import com.valtevel.brasarex.customviews.attach.AttachPicker
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.utils.SessionStore
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** B5: a post written from the home wall's new-post button, with a picture, is published in the area; one whose audience the user changes goes there. */
@RunWith(AppTestRunner::class)
class AddStoryActivityTest {

    @Test
    fun postWithAPictureWrittenFromTheWallIsPublishedAndShown() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            WallSteps.card(main, "Quarterly meeting on Friday")
            main.findViewById<View>(R.id.new_post).performClick()
            val request = shadowOf(main).peekNextStartedActivityForResult().intent
            val screen = Started.next(main, AddStoryActivity::class.java)
            screen.findViewById<EditText>(R.id.message).setText("Lunch is on the terrace today")

            attachPicture(screen)
            Started.waitUntil { server.store.all("uploads").size() == 1 }

            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }
            val post = WallSteps.stored(server, "posts", "text" to "Lunch is on the terrace today").single()
            assertEquals("11", post.get("user_id").asString)
            // from the home wall it goes to the user's network: public, in no area
            assertEquals("1", post.get("public").asString)
            assertEquals("", post.get("area_id").asString)
            assertEquals(server.store.all("uploads")[0].asJsonObject.get("file_name"), post.getAsJsonArray("images")[0])
            assertEquals("terrace", server.store.all("uploads")[0].asJsonObject.get("original_name").asString.take(7))

            shadowOf(main).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            WallSteps.pullToRefresh(main)
            assertTrue(WallSteps.scrolledTo(main, "Lunch is on the terrace today"))
            // its card shows the picture
            fun pictures(v: View): Int = if (v is MediaPost && v.isShown) 1 else if (v is ViewGroup) (0 until v.childCount).sumOf { pictures(v.getChildAt(it)) } else 0
            assertEquals(1, pictures(WallSteps.card(main, "Lunch is on the terrace today")))
        }
    }

    @Test
    fun anEmptyPostIsNotSentAndAPostSentWhileItsPictureUploadsGoesOutOnceUploaded() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            WallSteps.card(main, "Quarterly meeting on Friday")
            main.findViewById<View>(R.id.new_post).performClick()
            val screen = Started.next(main, AddStoryActivity::class.java)
            screen.findViewById<View>(R.id.send).performClick()
            Started.idle()
            assertEquals(false, screen.isFinishing)
            assertTrue(screen.findViewById<View>(R.id.send).isEnabled)

            screen.findViewById<EditText>(R.id.message).setText("Slides of the meeting")
            attachPicture(screen)
            // sent before the picture's upload has answered (the main looper has not run since):
            // the post waits for it and goes out with the uploaded file's name
            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }
            val post = WallSteps.stored(server, "posts", "text" to "Slides of the meeting").single()
            assertEquals(server.store.all("uploads")[0].asJsonObject.get("file_name"), post.getAsJsonArray("images")[0])
        }
    }

    @Test
    fun theAudienceChosenInTheFormIsItsTitleAndTakesThePost() {
        Started.server().use { server ->
            val main = Started.signIn(Started.launcher(), "marta@casebook.test", "marta-secret", "CASESHELL", MainLeftActivity::class.java)
            Steps.openMenuArea(main, "103")
            Started.waitUntil { main.findViewById<View>(R.id.new_post)?.isShown == true }
            Steps.forgetStarted(main)
            main.findViewById<View>(R.id.new_post).performClick()
            val screen = Started.opened(main, AddStoryActivity::class.java)
            Started.idle()
            assertEquals("Posts", screen.supportActionBar!!.title.toString())
            // the group's picture in the toolbar opens the audiences the user may post to
            Steps.find(screen.window.decorView) { it is CircleImageView }!!.performClick()
            Steps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Announcements@Team wall")
            assertEquals("Announcements", screen.supportActionBar!!.title.toString())
            screen.findViewById<EditText>(R.id.message).setText("Kick-off on Monday")
            assertTrue(screen.findViewById<View>(R.id.send).isEnabled)
            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }
            val post = WallSteps.stored(server, "posts", "text" to "Kick-off on Monday").single()
            assertEquals("1032", post.get("category_id").asString)
        }
    }

    @Test
    fun aStatusOfTheCompanysListGoesWithThePostAndShowsOnItsCard() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            WallSteps.card(main, "Quarterly meeting on Friday")
            main.findViewById<View>(R.id.new_post).performClick()
            val request = shadowOf(main).peekNextStartedActivityForResult().intent
            val screen = Started.next(main, AddStoryActivity::class.java)
            screen.findViewById<EditText>(R.id.message).setText("Team lunch booked")
            // the company's statuses, fetched as the form opens, are those its picker lists
            Started.settled()
            screen.findViewById<View>(R.id.layout_status).performClick()
            val picker = ShadowDialog.getLatestDialog().window!!.decorView
            assertTrue(Started.texts(picker).toString(), Started.texts(picker).containsAll(listOf("Celebrating", "Busy")))
            Steps.clickText(picker, "Celebrating")
            assertTrue(Started.texts(screen).contains("Celebrating"))
            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }
            assertEquals("94602", WallSteps.stored(server, "posts", "text" to "Team lunch booked").single().get("status").asString)

            shadowOf(main).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            WallSteps.pullToRefresh(main)
            assertTrue(WallSteps.scrolledTo(main, "Team lunch booked"))
            // its card shows the status's picture
            assertTrue(Started.waitUntil { WallSteps.card(main, "Team lunch booked").findViewById<ImageView>(R.id.icon).drawable is BitmapDrawable })
        }
    }

    companion object {
    /** The picture: the attach menu's image tile, then the system's photo picker gives a real file. */
    fun attachPicture(screen: Activity, button: Int = R.id.images, add: View = screen.findViewById(button)) {
        add.performClick()
        val attach = Started.next(screen, AttachPicker::class.java)
        var tile: View = WallSteps.withText(ShadowDialog.getLatestDialog().window!!.decorView, SessionStore.getText("IMAGE"))!!
        while (!tile.hasOnClickListeners()) tile = tile.parent as View
        tile.performClick()
        val forPicker = shadowOf(attach).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(MediaPickerActivity::class.java, forPicker).setup().get()
        val photo = File.createTempFile("terrace", ".png").apply { File("src/main/res/drawable/attach_gallery.png").copyTo(this, true) }
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(attach).receiveResult(forPicker, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }
}
}
