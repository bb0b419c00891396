/*
 * Drives the drawer's notifications screen under Robolectric against a started test server, with
 * views found by walking the view tree rather than by id. Each test either uses the server's
 * seeded notifications or inserts its own rows into server.store before starting the main screen,
 * so the rows are stored by the time the screen asks for them. It then taps or swipes a row and
 * checks either the screen that opens or the row's stored read flag. Because loading and writes
 * finish asynchronously, every check polls through Started.waitUntil instead of asserting at once.
 */
package notifications

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melnenix.library.swipelist.expandable.SwipeMenuExpandableListView
import org.robolectric.RuntimeEnvironment
import app.areas.Steps
import app.tabs2.NotificationsTab
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.beans.Category
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import com.valtevel.brasarex.ui.wall.wiki.grouper_ywiki.GrouperYWikiActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A16: the drawer's notifications entry lists the user's notifications from the server, threaded by area; "read all" leaves them listed, read. */
@RunWith(AppTestRunner::class)
class NotificationsFragmentTest {

    @Test
    fun drawerEntryListsTheUsersNotifications() {
        // use closes the server when the block ends, even when an assertion throws, so each test
        // starts from its own store.
        Started.server().use { server ->
            val main = Started.mainScreen()
            // Waiting for the home wall's post means the main screen has loaded before the drawer
            // is searched.
            Started.waitUntil { Started.texts(main).contains("Quarterly meeting on Friday") }
            val nav = main.findViewById<View>(R.id.nav_view)
            // The entry is the first view under nav_view, at any depth, whose tag is a
            // NotificationsTab; first throws NoSuchElementException if the drawer has none.
            all(nav).first { it.tag is NotificationsTab }.performClick()
            Started.waitUntil { Started.texts(main).contains("Welcome to Casebook Demo") }
            // Advancing the main looper by one virtual second runs the work posted within that
            // time, such as the fragment transaction, before the fragment is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(main.supportFragmentManager.findFragmentById(R.id.contentMain) is NotificationsFragment)
            // the two notifications of the Home area are one thread: the newest, and one more
            assertTrue(Started.texts(main).toString(), Started.texts(main).containsAll(listOf("Welcome to Casebook Demo", "+1")))
            // "read all", confirmed: the list still shows them, the unread one now read (no longer bold)
            Started.tapAt(main.findViewById(R.id.read_all_button))
            // "Read all" only acts after confirmation, so the latest dialog's positive button is
            // tapped; the cast fails if no AlertDialog was shown.
            Started.tapAt((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
            // A lambda, so every poll looks the row's text up again instead of holding a view the
            // list may have replaced.
            val welcome = { Steps.find(main.window.decorView) { it is TextView && it.text.toString() == "Welcome to Casebook Demo" } as TextView? }
            // Both must hold in the same poll: notification 501 is stored with read 1 and its row
            // is drawn without a bold typeface, where a null typeface also counts as not bold.
            assertTrue(Started.waitUntil { server.store.find("notifications", "id", "501").get("read").asInt == 1 && welcome().let { it != null && it.typeface?.isBold != true } })
            assertTrue(Started.texts(main).toString(), Started.texts(main).containsAll(listOf("Welcome to Casebook Demo", "+1")))
        }
    }

    /** An area's notification (type 9) naming a category opens that area's wall on the category, not its first. */
    @Test
    fun areaNotificationOpensItsWallOnTheCategory() {
        // The inserted type 9 row names area 102 and category 1023, so the wall must open on that
        // category's tab rather than the area's first.
        Started.server().use { server ->
            server.store.insert("notifications", JsonParser.parseString("""{"id": "503", "user_id": "11", "text": "New event in Work",
                "date_utc": "2026-01-11 08:00:00", "read": 0, "action": 9, "area_id": "102", "area_name": "Work", "category": "1023"}""").asJsonObject)
            val main = Started.mainScreen()
            all(main.findViewById(R.id.nav_view)).first { it.tag is NotificationsTab }.performClick()
            Started.waitUntil { Started.texts(main).contains("New event in Work") }
            Steps.clickText(main.window.decorView, "New event in Work")
            val wall = Started.opened(main, WallActivity::class.java)
            // Reads the name of the Category tagged on the selected tab; it gives null while no
            // TabLayout is shown or the tab's tag is not a Category.
            val shown = { (Steps.find(wall.window.decorView) { it is TabLayout } as TabLayout?)?.let { it.getTabAt(it.selectedTabPosition)?.tag as? Category }?.name }
            Started.waitUntil { shown() == "Events" }
            assertEquals("Events", shown())
        }
    }

    /** The swipe's action on a read notification marks it unread, then on the unread one read again. */
    @Test
    fun theSwipeMarksANotificationUnreadAndReadAgain() {
        Started.server().use { server ->
            server.store.insert("notifications", JsonParser.parseString("""{"id": "93701", "user_id": "11", "text": "Your expense was approved",
                "date_utc": "2026-01-11 08:00:00", "read": 1, "action": 1, "area_id": "102", "area_name": "Work"}""").asJsonObject)
            // Re-read on every call, so each poll sees the latest stored value.
            val read = { server.store.find("notifications", "id", "93701").get("read").asInt }
            val main = Started.mainScreen()
            all(main.findViewById(R.id.nav_view)).first { it.tag is NotificationsTab }.performClick()
            Started.waitUntil { Started.texts(main).contains("Your expense was approved") }
            // A read row's menu offers "mark unread"; clicking it must store read 0.
            swipe(main, "Your expense was approved").let { assertEquals("Alerts mark unread", it.text.toString()); it.performClick() }
            Started.waitUntil { read() == 0 }
            assertEquals(0, read())
            // Letting the screen settle first means the second swipe finds the row redrawn as
            // unread.
            Started.settled()
            swipe(main, "Your expense was approved").let { assertEquals("Alerts mark read", it.text.toString()); it.performClick() }
            Started.waitUntil { read() == 1 }
            assertEquals(1, read())
        }
    }

    /** A coworker's chat notification (type 4) is stored read as it opens the conversation with them. */
    @Test
    fun aChatNotificationIsStoredReadAndOpensItsConversation() {
        // The coworker's message is stored in conversation 501 before the notification, so the
        // opened conversation has a message to show.
        Started.server().use { server ->
            server.store.insert("chat_messages", JsonParser.parseString("""{"area_id": "501", "guid": "93702", "user_id": "12", "message": "Stand at gate 4",
                "type": 0, "date": "2026-01-11 08:55:00"}""").asJsonObject)
            // destination_id names coworker 12 and area_id the conversation 501 that the tap
            // should open.
            server.store.insert("notifications", JsonParser.parseString("""{"id": "93702", "user_id": "11", "text": "Luis wrote to you",
                "date_utc": "2026-01-11 09:00:00", "read": 0, "action": 4, "destination_id": "12", "area_id": "501", "area_name": "Luis Pardo"}""").asJsonObject)
            val main = Started.mainScreen()
            all(main.findViewById(R.id.nav_view)).first { it.tag is NotificationsTab }.performClick()
            Started.waitUntil { Started.texts(main).contains("Luis wrote to you") }
            Steps.clickText(main.window.decorView, "Luis wrote to you")
            val wall = Started.opened(main, WallActivity::class.java)
            Started.waitUntil { Started.texts(wall).contains("Stand at gate 4") }
            assertTrue(Started.texts(wall).toString(), Started.texts(wall).contains("Stand at gate 4"))
            // Checked only after the conversation showed its message, so the read flag is expected
            // to be stored by then.
            assertEquals(1, server.store.find("notifications", "id", "93702").get("read").asInt)
        }
    }

    /** A grouped wiki notification (type 26) opens the company's wikis, listed from the server. */
    @Test
    fun aGroupedWikiNotificationListsTheCompanysWikis() {
        Started.server().use { server ->
            server.store.insert("notifications", JsonParser.parseString("""{"id": "94302", "user_id": "11", "text": "The wiki has news",
                "date_utc": "2026-01-11 09:00:00", "read": 0, "action": 26, "area_id": "102", "area_name": "Work"}""").asJsonObject)
            val main = Started.mainScreen()
            all(main.findViewById(R.id.nav_view)).first { it.tag is NotificationsTab }.performClick()
            Started.waitUntil { Started.texts(main).contains("The wiki has news") }
            Steps.clickText(main.window.decorView, "The wiki has news")
            val wikis = Started.opened(main, GrouperYWikiActivity::class.java)
            // The assertion holds only if waitUntil ends with both wiki titles shown.
            assertTrue(Started.texts(wikis).toString(), Started.waitUntil { Started.texts(wikis).containsAll(listOf("Handbook", "Safety rules")) })
        }
    }

    /** Swipes the row showing [text] leftwards; the action its menu offers. */
    private fun swipe(main: Activity, text: String): TextView {
        // The cast fails if the screen has no swipe list.
        val list = Steps.find(main.window.decorView) { it is SwipeMenuExpandableListView } as SwipeMenuExpandableListView
        // Only rows currently laid out as children are searched, so the row must be on screen;
        // first throws if no row shows the text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { Steps.find(it) { v -> v is TextView && v.text.toString() == text } != null }
        // The row's vertical middle, in the list's coordinates, because top is measured from the
        // list.
        val y = row.top + row.height / 2f
        val now = SystemClock.uptimeMillis()
        // A press 10 px inside the list's right edge and a release 10 px from its left edge, 100
        // ms later and with no moves between them, make the leftward swipe.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, list.width - 10f, y, 0))
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10f, y, 0))
        // Runs the queued main-thread work so the swipe's menu popup is shown before it is read.
        Started.idle()
        // The action is the first child of the latest popup window's content view.
        return (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup).getChildAt(0) as TextView
    }

    /**
     * Lists the view and all its descendants depth-first, each parent before its children.
     */
    private fun all(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList())
}
