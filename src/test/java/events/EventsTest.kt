package events

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import app.areas.Steps
import app.location.map.MapPreviewView
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.ui.events.event_create.AddEventActivity
import com.valtevel.brasarex.ui.events.event_list_selector.AddEventListSelectorActivity
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity
import app.workhours.WorkSteps
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.google.gson.JsonArray
import com.valtevel.brasarex.customviews.button_happy.ButtonView
import com.valtevel.brasarex.ui.events.invitation_coworkers.InvitationCoworkerActivity
import com.valtevel.brasarex.ui.events.managers_attendance.ManageAttendaceList
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * E6: an area's events tab lists the events of this month that the server has for the area; the
 * user creates one there (title, description, today 23:00, one of the area's types and locations, whose place
 * shows on a compact map)
 * and the list shows it; the user opens it and its detail shows it (its text, time, author and location). An event's manager confirms an invitee's
 * attendance from the event's attendance screen and adds another user as attending.
 */
@RunWith(AppTestRunner::class)
class EventsTest {

    @Test
    fun anAreasEventsTabListsThisMonthsEventsAndTheOneTheUserCreates() {
        Started.server().use { server ->
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            server.store.insert("events", JsonObject().apply {
                addProperty("area_id", "102"); addProperty("title", "Team lunch"); addProperty("category_type", 10)
                addProperty("event_date_start", "$today 13:00:00")
                add("event_type", JsonObject().apply { addProperty("id", "501"); addProperty("title", "Social"); addProperty("color", "#4CAF50") })
            })

            server.store.find("areas", "id", "102").getAsJsonArray("categories")[2].asJsonObject.addProperty("create_enabled", 1)
            server.store.insert("event_locations", JsonObject().apply { addProperty("area_id", "102"); addProperty("title", "Main hall"); addProperty("latitude", "40.4168"); addProperty("longitude", "-3.7038") })
            server.store.insert("event_types", JsonObject().apply { addProperty("area_id", "102"); addProperty("id", "501"); addProperty("title", "Social"); addProperty("color", "#4CAF50") })

            val main = Started.mainScreen()
            Steps.openMenuArea(main, "102")
            // the area opens on its first tab (the handbook) first
            assertTrue(Started.waitUntil { Started.texts(main).contains("Travel and expenses") })
            Steps.selectTab(main, "Events")
            // the month's calendar fills the screen: the user scrolls down to the events
            val events = { (WorkSteps.find(main.window.decorView) { it is RecyclerView && it.adapter is StoryAdapter } as RecyclerView?)
                ?.also { it.scrollToPosition(it.adapter!!.itemCount - 1); Started.idle() }?.let { Started.texts(it) } ?: emptyList() }
            assertTrue(events().toString(), Started.waitUntil { events().any { it.contains("Team lunch") } })

            Steps.forgetStarted(main)
            ProfileSteps.tap(main.findViewById(R.id.add_button))
            val form = Started.next(main, AddEventActivity::class.java)
            form.findViewById<EditText>(R.id.title_text).setText("Quarterly review")
            form.findViewById<EditText>(R.id.description_text).setText("Bring the figures")
            ProfileSteps.tap(form.findViewById(R.id.start_date_button))
            (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Started.idle()
            (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(23, 0) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // the kind of event and the location: the user picks one of the area's of each
            for ((button, pick) in listOf(R.id.event_type_button to "Social", R.id.location_button to "Main hall")) {
                ProfileSteps.tap(form.findViewById(button))
                val list = Started.next(form, AddEventListSelectorActivity::class.java)
                assertTrue(Started.waitUntil { WorkSteps.row(list.window.decorView, pick) != null })
                // a location with its place shows its compact map
                if (pick == "Main hall") assertTrue(WorkSteps.find(list.window.decorView) { it is MapPreviewView && it.isShown } != null)
                WorkSteps.row(list.window.decorView, pick)!!.performClick()
                Steps.returnResult(form, list)
            }
            ProfileSteps.tap(form.findViewById<View>(R.id.save_button))

            val created = { server.store.where("events") { it.get("title")?.asString == "Quarterly review" } }
            assertTrue(Started.waitUntil { created().isNotEmpty() && form.isFinishing })
            assertEquals("Bring the figures", created()[0].get("text").asString)
            assertEquals(listOf("Social", "Main hall"), listOf("event_type", "event_location").map { created()[0].getAsJsonObject(it).get("title").asString })
            Steps.returnResult(main, form)
            assertTrue(events().toString(), Started.waitUntil { events().any { it.contains("Quarterly review") } })

            // the user opens it: its detail shows the event
            val list = WorkSteps.find(main.window.decorView) { it is RecyclerView && it.adapter is StoryAdapter }!!
            WorkSteps.row(list, "Quarterly review")!!.performClick()
            val detail = Started.next(main, DetailPostActivity::class.java)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).containsAll(listOf("Bring the figures", "23:00", "Ana Ruiz", "Main hall")) })
        }
    }

    @Test
    fun anEventsManagerConfirmsAnInviteesAttendanceAndAddsAnAttendee() {
        Started.server().use { server ->
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            server.store.insert("events", JsonObject().apply {
                addProperty("area_id", "102"); addProperty("group_id", 102); addProperty("title", "Team lunch"); addProperty("category_type", 10)
                addProperty("event_id", 7001); addProperty("id_event_date", 1); addProperty("event_date_start", "$today 13:00:00")
                add("event_managers", JsonArray().apply { add("11") })
                add("event_type", JsonObject().apply { addProperty("id", "501"); addProperty("title", "Social"); addProperty("color", "#4CAF50") })
            })
            server.store.insert("event_invitations", JsonObject().apply {
                addProperty("event_id", "7001"); addProperty("event_date_id", "1"); addProperty("user_id", "12"); addProperty("state_assistance", 0)
            })
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "102")
            assertTrue(Started.waitUntil { Started.texts(main).contains("Travel and expenses") })
            Steps.selectTab(main, "Events")
            val list = { WorkSteps.find(main.window.decorView) { it is RecyclerView && it.adapter is StoryAdapter } as RecyclerView? }
            assertTrue(Started.waitUntil { list()?.let { l -> l.scrollToPosition(l.adapter!!.itemCount - 1); Started.idle(); WorkSteps.row(l, "Team lunch") } != null })
            Steps.forgetStarted(main)
            WorkSteps.row(list()!!, "Team lunch")!!.performClick()
            val detail = Started.next(main, DetailPostActivity::class.java)

            // the manager's button on the event opens its attendance: Luis, invited, has not confirmed
            val manage = { WorkSteps.find(detail.window.decorView) { it is ButtonView && Started.texts(it).contains("Manage attendance event") } }
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { manage() != null })
            ProfileSteps.tap(manage()!!)
            val attendance = Started.next(detail, ManageAttendaceList::class.java)
            assertTrue(Started.waitUntil { Started.texts(attendance).contains("Luis Pardo") })
            WorkSteps.find(attendance.window.decorView) { it.id == 1856439 }!!.performClick()
            val luis = { server.store.where("event_invitations") { it.get("user_id").asString == "12" }[0].get("state_assistance").asInt }
            assertTrue(Started.waitUntil { luis() == 1 })
            val answer = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && Started.texts(it.window!!.decorView).contains("Attendance confirmed") } }
            assertTrue(Started.waitUntil { answer() != null })
            ProfileSteps.tap(WorkSteps.find(answer()!!.window!!.decorView) { it is ButtonView }!!)

            // the menu's "add attendees": the user picks Eva from the company's users and confirms
            shadowOf(attendance).clickMenuItem(R.id.edit_icon)
            shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.performItemClick(2)
            val add = Started.next(attendance, InvitationCoworkerActivity::class.java)
            assertTrue(Started.waitUntil { WorkSteps.row(add.window.decorView, "Eva") != null })
            WorkSteps.row(add.window.decorView, "Eva")!!.performClick()
            Steps.confirm()
            val eva = { server.store.where("event_invitations") { it.get("user_id").asString == "13" } }
            assertTrue(Started.waitUntil { eva().isNotEmpty() })
            assertEquals(1, eva()[0].get("state_assistance").asInt)
        }
    }
}
