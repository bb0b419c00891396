/*
 * Drives a group's settings tab on WallActivity. Every test reaches it through the private
 * settings helper, which opens the groups' menu area, taps "Sales team" and selects the tab of
 * type -6. Each test changes one thing through the tab's views or dialogs and polls the server's
 * store until the change lands: group "12", or user "11"'s groups when leaving. It then checks
 * that the screen shows the new state. Started.settled sits between steps so that work one action
 * started is done before the next action begins.
 */
package app.groups.settings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.areas.Steps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.google.android.material.tabs.TabLayout
import com.valtevel.brasarex.beans.Category
import com.valtevel.brasarex.beans.MultimediaFile
import com.valtevel.brasarex.customviews.SwitchCF
import com.valtevel.brasarex.ui.cropper.CropperActivity
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity
import com.valtevel.brasarex.ui.settings_notifications.SettingsNotificationsActivity
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivityTest
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import dialogs.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** C4: the administrator of a group changes it from the group's settings tab (name, description, chat, pictures) or leaves it; the server keeps it. */
@RunWith(AppTestRunner::class)
class GroupSettingsFragmentTest {

    @Test
    fun theGroupsAdministratorRenamesItInItsSettings() {
        Started.server().use { server ->
            server.store.find("groups", "id", "12").addProperty("description", "Deals")
            val wall = settings(Started.mainScreen())
            // the settings' page, the group's picture and the picture buttons over its cover
            val page = FragmentManager.findFragment<Fragment>(wall.findViewById(R.id.layout_name)).requireView()
            Started.assertLaidOut(page, wall.findViewById(R.id.image_group), wall.findViewById(R.id.change_image), wall.findViewById(R.id.add_image_group))
            // the option rows read their labels; a tap at the notifications' opens the group's notification settings
            assertTrue(Started.texts(page).toString(), Started.texts(page).containsAll(listOf("Notifications", "Home content", "Multimedia", "Documents")))
            val notifications = wall.findViewById<View>(R.id.layout_notifications)
            // Passing true scrolls at once, so the row is on screen when tapAt hits it.
            notifications.requestRectangleOnScreen(android.graphics.Rect(0, 0, notifications.width, notifications.height), true)
            Steps.forgetStarted(wall)
            Started.tapAt(notifications)
            val group = Started.next(wall, SettingsNotificationsActivity::class.java)
            // The extra is read with toString, so it matches "12" whether the id was put in as a
            // string or as a number.
            assertEquals("12", group.intent.extras!!.get("area_id").toString())
            // there, the labelled row of the general settings opens them
            Started.settled()
            Started.assertLaidOut(group.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
            assertTrue(Started.texts(group).toString(), Started.texts(group).contains("General notifications"))
            Started.tapAt(group.findViewById(R.id.global_config))
            val general = Started.next(group, SettingsNotificationsActivity::class.java)
            // The general settings open with the general flag set and with no area_id. That is how
            // they differ from the group's own notification settings.
            assertTrue(general.intent.getBooleanExtra("is_from_general_notification", false) && !general.intent.hasExtra("area_id"))
            Steps.clickIn(wall.findViewById(R.id.layout_name))
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input).setText("Sales and marketing")
            Steps.confirm()
            // The wait ends when the name differs from the seeded "Sales team". The next line
            // checks the exact new value.
            Started.waitUntil { server.store.find("groups", "id", "12").get("name").asString != "Sales team" }

            assertEquals("Sales and marketing", server.store.find("groups", "id", "12").get("name").asString)
            Started.settled()

            // then its description, which the settings show as the server keeps it
            Steps.clickIn(wall.findViewById(R.id.layout_description))
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input).setText("Deals and clients")
            Steps.confirm()
            // The server's row is checked first, then the description text view on the wall, which
            // must show the same value.
            assertTrue(Started.waitUntil { server.store.find("groups", "id", "12").get("description").asString == "Deals and clients" })
            assertTrue(Started.waitUntil { wall.findViewById<TextView>(R.id.description_group).text.toString() == "Deals and clients" })
        }
    }

    @Test
    fun theChatAndItsHistorySwitchedInTheSettingsAreKept() {
        Started.server().use { server ->
            val group = { server.store.find("groups", "id", "12") }
            val wall = settings(Started.mainScreen())
            val history = { wall.findViewById<SwitchCF>(R.id.chat_history_switch) }
            history().performClick()
            // ?.asInt yields null while the key is missing, so the wait keeps polling instead of
            // throwing.
            assertTrue(Started.waitUntil { group().get("view_history_chat")?.asInt == 1 })
            Started.settled()
            assertTrue(group().get("view_history_chat").asInt == 1 && history().isChecked)
            // the chat switched off (its tab goes), then on (its tab comes back), the settings staying on screen
            val tabs = Steps.find(wall.window.decorView) { it is TabLayout } as TabLayout
            // The first pass expects chat 0 and the second expects chat 1. Each click toggles the
            // switch from its last state, so this order also requires the chat to start switched
            // on.
            for (on in listOf(0, 1)) {
                wall.findViewById<View>(R.id.show_chat).performClick()
                assertTrue(Started.waitUntil { group().get("chat")?.asInt == on })
                Started.settled()
                assertEquals(on == 1, wall.findViewById<SwitchCF>(R.id.show_chat).isChecked)
                // The chat tab is the one whose Category tag has type 8. It must be present
                // exactly when the chat is on.
                assertEquals(on == 1, (0 until tabs.tabCount).any { (tabs.getTabAt(it)!!.tag as? Category)?.type == 8 })
            }
        }
    }

    @Test
    fun theGroupsIconAndCoverAreUploadedAndShownInTheirPlaces() {
        Started.server().use { server ->
            val wall = settings(Started.mainScreen())
            // There are two passes. The first goes from the icon button to the image_group view
            // and the "icon" key. The second goes from the cover button to the group_header view
            // and the "header_url" key.
            for ((button, picture, key) in listOf(Triple(R.id.change_image, R.id.image_group, "icon"), Triple(R.id.add_image_group, R.id.group_header, "header_url"))) {
                AddStoryActivityTest.attachPicture(wall, button)
                Started.idle()
                val cropper = Started.next(wall, CropperActivity::class.java)
                // The cropper's menu item is clicked, and returnResult then hands the cropper's
                // result to the wall, which uploads the picture.
                shadowOf(cropper).clickMenuItem(R.id.menu_type)
                Steps.returnResult(wall, cropper)
                assertTrue(Started.waitUntil { server.store.find("groups", "id", "12").get(key) != null })
                // The last upload record is the one this pass made. The group's field must store
                // exactly that record's file_url.
                val url = server.store.all("uploads").last().asJsonObject.get("file_url").asString
                assertEquals(url, server.store.find("groups", "id", "12").get(key).asString)
                Started.settled()
                // the picture in its place opens full screen
                Steps.clickIn(wall.findViewById(picture))
                val shown = Started.next(wall, FullScreenImageGalleryActivity::class.java)
                // The gallery must receive exactly one image, and its url must be the uploaded
                // one.
                assertEquals(url, (shown.intent.getSerializableExtra("KEY_IMAGES") as ArrayList<*>).map { (it as MultimediaFile).url }.single())
            }
        }
    }

    @Test
    fun leavingTheGroupTakesItOffTheUsersGroups() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            val wall = settings(main)
            // what the screens' openings started has settled before the leave, and the leave's own before the return
            Started.settled()
            Steps.clickIn(wall.findViewById(R.id.button_leave))
            // The warning dialog is kept so that the wait below can tell it apart from the message
            // that follows the leave.
            val warning = ShadowDialog.getLatestDialog()
            Steps.confirm()
            // The leave has reached the server once user "11"'s groups no longer list "12".
            assertTrue(Started.waitUntil { server.store.find("users", "id", "11").getAsJsonArray("groups").none { it.asString == "12" } })
            // the leave's loading dialog may show before its message
            Started.waitUntil { ShadowDialog.getLatestDialog().let { it != warning && it !is LoadingDialog } }
            // This confirms the message shown after the leave, not the earlier warning.
            Steps.confirm()
            Started.settled()
            // The wall's result goes back to the main screen, whose groups list must then drop
            // "Sales team".
            Steps.returnResult(main, wall)
            assertTrue(Started.texts(main).toString(), Started.waitUntil { !Started.texts(main).contains("Sales team") })
        }
    }

    /** Ana opens the Sales team's settings tab from her groups. */
    private fun settings(main: Activity): WallActivity {
        // The menu area with id "-5" is the one that lists the groups. The wait that follows needs
        // "Sales team" to appear there.
        Steps.openMenuArea(main, "-5")
        Started.waitUntil { Started.texts(main).contains("Sales team") }
        Steps.forgetStarted(main)
        Steps.clickText(main.window.decorView, "Sales team")
        val wall = Started.next(main, WallActivity::class.java)
        // The settings tab is picked by its category type -6, not by its position among the tabs.
        Steps.selectTab(wall, "settings") { it.type == -6 }
        // The helper returns only once the name row shows, so callers find the settings' views
        // already in place.
        Started.waitUntil { wall.findViewById<View>(R.id.layout_name)?.isShown == true }
        return wall
    }
}
