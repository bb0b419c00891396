package app.meetingroom

import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import app.areas.Steps
import app.home.WallSteps
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.beans.MeetingRoom
import com.valtevel.brasarex.ui.personal_groups.selector_meeting_room.SelectorMeetingRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The row of the room [name] in the selector's [list], scrolled down to as the user scrolls where the list holds more rooms than it shows. */
internal fun roomRow(list: ExpandableListView, name: String): View {
    for (i in 0 until list.count) {
        if (WallSteps.withText(list, name) != null) break
        list.setSelection(i)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
    }
    var row = WallSteps.withText(list, name)!!
    while (row.parent != list) row = row.parent as View
    return row
}

/** C8's selector rules: a room with its door closed is not entered; a room the user is already inside opens at once. */
@RunWith(AppTestRunner::class)
class MeetingRoomSelectorTest {

    /** A tap at the centre of the room [name]'s row (the rooms lie in the window below the company's header); the list takes it once the row's pressed look has shown. */
    private fun tapRoom(list: ExpandableListView, name: String) {
        Started.tapAt(roomRow(list, name))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 1L))
    }

    @Test
    fun aClosedRoomIsRefusedAndARoomTheUserIsInOpensAtOnce() {
        Started.server().use { server ->
            server.store.find("meeting_rooms", "id", "30").addProperty("closed", 1)
            server.store.insert("meeting_rooms", JsonObject().apply {
                addProperty("id", "531"); addProperty("company_id", "1"); addProperty("name", "Retro"); addProperty("closed", 0)
                add("users", JsonArray().apply { add(JsonObject().apply { addProperty("id", "11"); addProperty("name", "Ana"); addProperty("join_date", "2026-12-15 09:00:00") }) })
            })
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-8")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            Steps.pickFabOption(main, 0)
            val selector = Started.next(main, SelectorMeetingRoomActivity::class.java)
            Started.waitUntil { WallSteps.withText(selector.window.decorView, "Retro") != null }
            val list = selector.findViewById<ExpandableListView>(R.id.list)
            Started.assertLaidOut(selector.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

            tapRoom(list, "Daily stand-up")
            assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
            assertFalse(selector.isFinishing)
            assertEquals(0, server.store.find("meeting_rooms", "id", "30").getAsJsonArray("users").size())
            ShadowDialog.getLatestDialog().dismiss()

            tapRoom(list, "Retro")
            assertTrue(selector.isFinishing)
            assertEquals(156, shadowOf(selector).resultCode)
            assertEquals("531", (shadowOf(selector).resultIntent.getSerializableExtra("meeting_room") as MeetingRoom).id)
        }
    }
}
