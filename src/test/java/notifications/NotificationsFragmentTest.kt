package notifications

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.areas.Steps
import app.tabs2.NotificationsTab
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.beans.Category
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A16: the drawer's notifications entry lists the user's notifications from the server, threaded by area. */
@RunWith(AppTestRunner::class)
class NotificationsFragmentTest {

    @Test
    fun drawerEntryListsTheUsersNotifications() {
        Started.server().use {
            val main = Started.mainScreen()
            Started.waitUntil { Started.texts(main).contains("Quarterly meeting on Friday") }
            val nav = main.findViewById<View>(R.id.nav_view)
            all(nav).first { it.tag is NotificationsTab }.performClick()
            Started.waitUntil { Started.texts(main).contains("Welcome to Casebook Demo") }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(main.supportFragmentManager.findFragmentById(R.id.contentMain) is NotificationsFragment)
            // the two notifications of the Home area are one thread: the newest, and one more
            assertTrue(Started.texts(main).toString(), Started.texts(main).containsAll(listOf("Welcome to Casebook Demo", "+1")))
        }
    }

    /** An area's notification (type 9) naming a category opens that area's wall on the category, not its first. */
    @Test
    fun areaNotificationOpensItsWallOnTheCategory() {
        Started.server().use { server ->
            server.store.insert("notifications", JsonParser.parseString("""{"id": "503", "user_id": "11", "text": "New event in Work",
                "date_utc": "2026-01-11 08:00:00", "read": 0, "action": 9, "area_id": "102", "area_name": "Work", "category": "1023"}""").asJsonObject)
            val main = Started.mainScreen()
            all(main.findViewById(R.id.nav_view)).first { it.tag is NotificationsTab }.performClick()
            Started.waitUntil { Started.texts(main).contains("New event in Work") }
            Steps.clickText(main.window.decorView, "New event in Work")
            val wall = Started.opened(main, WallActivity::class.java)
            val shown = { (Steps.find(wall.window.decorView) { it is TabLayout } as TabLayout?)?.let { it.getTabAt(it.selectedTabPosition)?.tag as? Category }?.name }
            Started.waitUntil { shown() == "Events" }
            assertEquals("Events", shown())
        }
    }

    private fun all(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList())
}
