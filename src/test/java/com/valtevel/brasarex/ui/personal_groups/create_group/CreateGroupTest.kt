package com.valtevel.brasarex.ui.personal_groups.create_group

import android.view.View
import android.widget.EditText
import app.areas.Steps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.cropper.CropperActivity
import com.valtevel.brasarex.ui.personal_groups.create_group.add_member.CreateGroupAddMembersActivity
import com.valtevel.brasarex.ui.personal_groups.create_group.detail.CreateGroupDetailActivity
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivityTest
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** C2: from the groups screen the user picks a coworker, names the group and creates it with them; a picture given and left with Back is removed. */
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
            AddStoryActivityTest.attachPicture(left, tap = left.findViewById(R.id.edit_photo_icon))
            Started.idle()
            val cropper = Started.next(left, CropperActivity::class.java)
            shadowOf(cropper).clickMenuItem(R.id.menu_type)
            Steps.returnResult(left, cropper)
            // (once uploaded, the details show it in the placeholder's place)
            assertTrue(Started.waitUntil { !left.findViewById<View>(R.id.image_placeholder).isShown } && Started.settled())
            val picture = URL(server.store.all("uploads")[0].asJsonObject.get("file_url").asString)
            assertEquals(200, (picture.openConnection() as HttpURLConnection).responseCode)
            left.onBackPressed()
            assertTrue(Started.waitUntil { server.store.all("uploads").size() == 0 })
            assertEquals(404, (picture.openConnection() as HttpURLConnection).responseCode)

            Steps.forgetStarted(members)
            Steps.clickIn(members.findViewById(R.id.button))
            val detail = Started.next(members, CreateGroupDetailActivity::class.java)
            detail.findViewById<EditText>(R.id.name_input).setText("Book club")
            detail.findViewById<EditText>(R.id.description_input).setText("One book a month")
            Steps.clickIn(detail.findViewById(R.id.create_button))
            Started.waitUntil { detail.isFinishing }

            val group = server.store.find("groups", "name", "Book club")
            assertNotNull("the server stored the group", group)
            val luis = server.store.find("users", "id", "12")
            assertTrue(luis.toString(), luis.getAsJsonArray("groups").any { it.asString == group.get("id").asString })
        }
    }
}
