package com.valtevel.brasarex.ui.personal_groups.create_group

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.EditText
import app.areas.Steps
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.cropper.CropperActivity
import com.valtevel.brasarex.ui.personal_groups.create_group.add_member.CreateGroupAddMembersActivity
import com.valtevel.brasarex.ui.personal_groups.create_group.detail.CreateGroupDetailActivity
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivityTest
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** C2: from the groups screen the user picks a coworker, names the group and creates it with them and a picture, which the groups list shows; a picture given and left with Back is removed. */
@RunWith(AppTestRunner::class)
class CreateGroupTest {

    @Test
    fun aNewGroupIsCreatedWithTheChosenCoworker() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-5")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            Steps.pickFabOption(main, 1)
            val members = Started.next(main, CreateGroupAddMembersActivity::class.java)

            Started.waitUntil { Started.texts(members).any { it.startsWith("Luis") } }
            Steps.clickText(members.window.decorView, Started.texts(members).first { it.startsWith("Luis") })
            Steps.forgetStarted(members)
            Steps.clickIn(members.findViewById(R.id.button))
            // a picture given in the details, left with Back: its upload is removed and no longer served
            val left = Started.next(members, CreateGroupDetailActivity::class.java)
            attachPicture(left)
            val picture = URL(server.store.all("uploads")[0].asJsonObject.get("file_url").asString)
            assertEquals(200, (picture.openConnection() as HttpURLConnection).responseCode)
            left.onBackPressed()
            assertTrue(Started.waitUntil { server.store.all("uploads").size() == 0 })
            assertEquals(404, (picture.openConnection() as HttpURLConnection).responseCode)

            Steps.forgetStarted(members)
            Steps.clickIn(members.findViewById(R.id.button))
            val detail = Started.next(members, CreateGroupDetailActivity::class.java)
            attachPicture(detail)
            detail.findViewById<EditText>(R.id.name_input).setText("Book club")
            detail.findViewById<EditText>(R.id.description_input).setText("One book a month")
            Steps.clickIn(detail.findViewById(R.id.create_button))
            Started.waitUntil { detail.isFinishing }

            val group = server.store.find("groups", "name", "Book club")
            assertNotNull("the server stored the group", group)
            // Ana's company allows personal groups but no private ones, so the group is public
            assertEquals(0, group.get("private").asInt)
            val luis = server.store.find("users", "id", "12")
            assertTrue(luis.toString(), luis.getAsJsonArray("groups").any { it.asString == group.get("id").asString })
            // the groups list shows the group with its picture, whose address answers the uploaded bytes
            Steps.returnResult(members, detail)
            Steps.returnResult(main, members)
            assertTrue(Started.waitUntil { WallSteps.card(main, "Book club").findViewById<ImageView>(R.id.icon).drawable is BitmapDrawable })
            val upload = server.store.all("uploads").last().asJsonObject
            assertEquals(upload.get("file_url").asString, group.get("icon").asString)
            assertArrayEquals(Base64.getDecoder().decode(upload.get("base64").asString), URL(group.get("icon").asString).readBytes())
            Started.settled()
        }
    }

    /**
     * The user gives the group's details a picture from the gallery (a tap at the edit icon's centre
     * opens the picker), cropped; once uploaded, it shows in the placeholder's place, the icon at its corner.
     */
    private fun attachPicture(details: CreateGroupDetailActivity) {
        val icon = details.findViewById<View>(R.id.edit_photo_icon)
        Started.tapAt(icon)
        AddStoryActivityTest.pickPicture(details)
        Started.idle()
        val cropper = Started.next(details, CropperActivity::class.java)
        shadowOf(cropper).clickMenuItem(R.id.menu_type)
        Steps.returnResult(details, cropper)
        assertTrue(Started.waitUntil { !details.findViewById<View>(R.id.image_placeholder).isShown } && Started.settled())
        Started.assertLaidOut(details.findViewById<View>(R.id.group_image).parent as View, icon)
    }
}
