package events

import android.app.DatePickerDialog
import androidx.appcompat.app.AlertDialog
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.google.gson.JsonArray
import com.valtevel.brasarex.customviews.button_happy.ButtonView
import com.valtevel.brasarex.ui.events.invitation_coworkers.InvitationCoworkerActivity
import com.valtevel.brasarex.ui.events.managers_attendance.ManageAttendaceList
import com.valtevel.brasarex.ui.events.invitations_list.InvitationsEventsActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * E6: an area's events tab lists the events of this month that the server has for the area; the
 * user creates one there (title, description, today 23:59, one of the area's types and locations, whose place
 * shows on a compact map, two guests invited) and the list shows it; the user opens it and its detail shows it (its text, time,
 * author, location and invitees), whose add cell lists the date's invitations. An event's manager confirms an invitee's
 * attendance from the event's attendance screen and adds another user as attending. A guest confirms
 * and then cancels their attendance from the event's detail, each kept in their invitation, and
 * comments on the event from its comment button.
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

            server.store.find("areas", "id", "102").getAsJsonArray("categories").apply {
                this[2].asJsonObject.addProperty("create_enabled", 1)
                // the area's events take invitations (a category of type 11)
                add(JsonObject().apply { addProperty("id", "1024"); addProperty("name", "Invitations"); addProperty("type", 11); addProperty("interactive_enabled", 1) })
            }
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
            // the events' page: the list, the add button over it at the bottom end and its menu over the page
            val page = main.findViewById<View>(R.id.add_button).parent as View
            Started.assertLaidOut(page, page.findViewById(R.id.add_button), page.findViewById(R.id.fab_menu))

            Steps.forgetStarted(main)
            ProfileSteps.tap(main.findViewById(R.id.add_button))
            val form = Started.next(main, AddEventActivity::class.java)
            form.findViewById<EditText>(R.id.title_text).setText("Quarterly review")
            form.findViewById<EditText>(R.id.description_text).setText("Bring the figures")
            // from 23:59 today to 00:30 tomorrow, each day and time picked after a tap at its row: the start is ahead until the
            // day's last minute (a guest's add cell goes once it has passed) and the end at least the 30 minutes after it that the
            // form wants (each picked time keeps the seconds of its picker's opening: 00:29 falls short if the minute turns between)
            for ((button, days, time) in listOf(Triple(R.id.start_date_button, 0, 23 to 59), Triple(R.id.end_date_button, 1, 0 to 30))) {
                tapShown(form.findViewById(button))
                val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
                (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)) }
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                Started.idle()
                (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(time.first, time.second) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            // the kind of event and the location: the user picks one of the area's of each
            for ((button, pick) in listOf(R.id.event_type_button to "Social", R.id.location_button to "Main hall")) {
                tapShown(form.findViewById(button))
                val list = Started.next(form, AddEventListSelectorActivity::class.java)
                assertTrue(Started.waitUntil { WorkSteps.row(list.window.decorView, pick) != null })
                // a location with its place shows its compact map
                if (pick == "Main hall") assertTrue(WorkSteps.find(list.window.decorView) { it is MapPreviewView && it.isShown } != null)
                WorkSteps.row(list.window.decorView, pick)!!.performClick()
                Steps.returnResult(form, list)
            }
            // nobody joins on their own: the user selects the guests, Luis and Eva, and creates the event
            form.findViewById<View>(R.id.can_join_switch).apply { performClick(); performClick() }
            ProfileSteps.tap(form.findViewById<View>(R.id.save_button))
            val guests = Started.next(form, InvitationCoworkerActivity::class.java)
            // Luis from the list, Eva searched for: typed after a tap at the search field
            assertTrue(Started.waitUntil { WorkSteps.row(guests.window.decorView, "Luis") != null })
            WorkSteps.row(guests.window.decorView, "Luis")!!.performClick()
            val search = guests.findViewById<EditText>(R.id.search_edit_text)
            Started.tapAt(search)
            assertTrue(search.hasFocus())
            search.setText("Eva")
            val found = guests.findViewById<View>(R.id.recycler_view)
            assertTrue(Started.texts(found).toString(), Started.waitUntil { WorkSteps.row(found, "Luis") == null && WorkSteps.row(found, "Eva") != null })
            WorkSteps.row(found, "Eva")!!.performClick()
            ProfileSteps.tap(guests.findViewById(R.id.action_button))

            val created = { server.store.where("events") { it.get("title")?.asString == "Quarterly review" } }
            assertTrue(Started.waitUntil { created().isNotEmpty() && guests.isFinishing })
            Steps.returnResult(form, guests)
            val invited = { date: String -> server.store.where("event_invitations") { it.get("event_date_id").asString == date }.map { it.get("user_id").asString } }
            val date = created()[0].get("id_event_date").asString
            assertEquals(listOf("12", "13"), invited(date))
            // an invitation of another date of the event is not this date's
            server.store.insert("event_invitations", JsonObject().apply { addProperty("event_id", created()[0].get("event_id").asString); addProperty("event_date_id", "93000"); addProperty("user_id", "15") })
            assertEquals("Bring the figures", created()[0].get("text").asString)
            assertTrue(created()[0].get("event_date_finish").asString, created()[0].get("event_date_finish").asString.contains(":30"))
            assertEquals(listOf("Social", "Main hall"), listOf("event_type", "event_location").map { created()[0].getAsJsonObject(it).get("title").asString })
            Steps.returnResult(main, form)
            assertTrue(events().toString(), Started.waitUntil { events().any { it.contains("Quarterly review") } })

            // the user opens it, the month's second event, right below the first at the list's top: its detail shows the event
            val list = WorkSteps.find(main.window.decorView) { it is RecyclerView && it.adapter is StoryAdapter } as RecyclerView
            (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(2, 0)
            Started.idle()
            assertTrue(Started.texts(list).toString(), Started.texts(list).any { it.contains("Team lunch") })
            Started.assertLaidOut(list)
            Started.tapAt(WorkSteps.row(list, "Quarterly review")!!)
            val detail = Started.next(main, DetailPostActivity::class.java)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).containsAll(listOf("Bring the figures", "23:59", "Ana Ruiz", "Main hall")) })
            // its attendees row (the add cell, Luis and Eva): the add cell lists the date's invitations
            val members = { WorkSteps.find(detail.window.decorView) { it.id == R.id.layout_members && it.isShown } as android.view.ViewGroup? }
            assertTrue(Started.waitUntil { members()?.childCount == 3 })
            ProfileSteps.tap(members()!!.getChildAt(0))
            val invitations = Started.next(detail, InvitationsEventsActivity::class.java)
            val shown = { name: String -> Started.texts(invitations).any { it.startsWith(name) } }
            assertTrue(Started.texts(invitations).toString(), Started.waitUntil { shown("Luis") && shown("Eva") })
            assertTrue(!shown("Marta"))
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

    @Test
    fun aGuestConfirmsAndThenCancelsTheirAttendanceStoredInTheirInvitation() {
        Started.server().use { server ->
            val detail = lunch(openLunch(server, "luis@casebook.test", "luis-secret"))
            val attend = { WorkSteps.find(detail.window.decorView) { it.id == R.id.button_action_event_attend_to && it.isShown } }
            val invitation = { server.store.where("event_invitations") { it.get("user_id").asString == "12" } }
            // Luis, invited, confirms: the answer is kept in his invitation and the button shows him attending
            for ((button, shows) in listOf(AlertDialog.BUTTON_POSITIVE to "Events button attend will", AlertDialog.BUTTON_NEGATIVE to "Events button attend to")) {
                assertTrue(Started.texts(detail).toString(), Started.waitUntil { attend() != null })
                ProfileSteps.tap(attend()!!)
                val dialog = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && Started.texts(it.window!!.decorView).contains("Events attendance text") } as AlertDialog? }
                assertTrue(Started.waitUntil { dialog() != null })
                dialog()!!.getButton(button).performClick()
                val state = if (button == AlertDialog.BUTTON_POSITIVE) 1 else 2
                assertTrue(Started.waitUntil { invitation()[0].get("state_assistance").asInt == state })
                assertTrue(Started.texts(detail).toString(), Started.waitUntil { attend()?.let { Started.texts(it).contains(shows) } == true })
            }
            assertEquals(1, invitation().size)
        }
    }

    @Test
    fun aCommentWrittenFromAnEventsCommentButtonIsStoredAndShowsOnItsDetail() {
        Started.server().use { server ->
            server.store.find("areas", "id", "102").addProperty("interactive_comment", 1)
            val main = openLunch(server, "luis@casebook.test", "luis-secret")
            val detail = lunch(main)
            val comment = { WorkSteps.find(detail.window.decorView) { it.id == R.id.button_action_story_comment && it.isShown } }
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { comment() != null })
            ProfileSteps.tap(comment()!!)
            val editor = Started.next(detail, com.valtevel.brasarex.ui.wall.add_comment.AddCommentActivity::class.java)
            editor.findViewById<EditText>(R.id.comment_input).setText("I'll bring dessert")
            // the user takes a while to write it (the send button ignores taps within a second of the last)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            ProfileSteps.tap(editor.findViewById(R.id.send_button))
            val event = server.store.where("events") { it.get("title").asString == "Team lunch" }[0].get("id").asString
            val stored = { server.store.where("post_comments") { it.get("post_id").asString == event && it.get("user_id").asString == "12" } }
            assertTrue(Started.waitUntil { stored().isNotEmpty() })
            assertEquals("I'll bring dessert", stored()[0].get("text").asString)
            // the event's detail, opened again from the area's events, shows it
            val again = lunch(main)
            assertTrue(Started.texts(again).toString(), app.home.WallSteps.scrolledTo(again, "I'll bring dessert"))
        }
    }

    @Test
    fun myEventsOpenWhereTheAreaThatCreatesEventsIsNotOneTheUserWritesIn() {
        Started.server().use { server ->
            // area 102's events may be created, but the user does not write in them: no area is offered to add one
            server.store.find("areas", "id", "102").getAsJsonArray("categories").map { it.asJsonObject }.first { it.get("type").asInt == 10 }.apply {
                addProperty("create_enabled", 1); addProperty("interactive_enabled", 0)
            }
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-9")
            assertTrue(Started.texts(main).toString(), Started.waitUntil { WorkSteps.find(main.window.decorView) { it is RecyclerView && it.adapter is StoryAdapter && it.isShown } != null })
        }
    }

    /** A note of the area's events (it has no detail) goes to the phone's calendar in the device's time zone. */
    @Test
    fun aNoteIsAddedToThePhonesCalendarInTheDevicesTimeZone() {
        Started.server().use { server ->
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            server.store.insert("events", JsonObject().apply {
                addProperty("area_id", "102"); addProperty("group_id", 102); addProperty("title", "Office closed"); addProperty("category_type", 10)
                addProperty("event_id", 7002); addProperty("id_event_date", 2); addProperty("event_date_start", "$today 23:30:00")
                add("event_type", JsonObject().apply { addProperty("id", "-1"); addProperty("title", "Note"); addProperty("color", "#4CAF50") })
            })
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "102")
            assertTrue(Started.waitUntil { Started.texts(main).contains("Travel and expenses") })
            Steps.selectTab(main, "Events")
            val list = { WorkSteps.find(main.window.decorView) { it is RecyclerView && it.adapter is StoryAdapter } as RecyclerView? }
            assertTrue(Started.waitUntil { list()?.let { l -> l.scrollToPosition(l.adapter!!.itemCount - 1); Started.idle(); WorkSteps.row(l, "Office closed") } != null })
            Steps.forgetStarted(main)
            Started.tapAt(WorkSteps.row(list()!!, "Office closed")!!)
            ProfileSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.primary_button))

            val intent = shadowOf(main).nextStartedActivity
            assertEquals(android.content.Intent.ACTION_INSERT, intent.action)
            assertEquals(java.util.TimeZone.getDefault().id, intent.getStringExtra(android.provider.CalendarContract.Events.EVENT_TIMEZONE))
        }
    }

    /** A tap at the centre of [view], scrolled into the window first as the user does. */
    private fun tapShown(view: View) {
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        // a moment after the screen showed (the app's buttons drop taps within a second of the last)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        Started.tapAt(view)
    }

    /** Ana's event "Team lunch" today at 23:59 (ahead until the day's last minute, so Luis may still answer) in area 102, Luis invited; [user] opens the area's events. */
    private fun openLunch(server: stubserver.CompanyServer, user: String, password: String): android.app.Activity {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        server.store.insert("events", JsonObject().apply {
            addProperty("area_id", "102"); addProperty("group_id", 102); addProperty("title", "Team lunch"); addProperty("category_type", 10)
            addProperty("event_id", 7001); addProperty("id_event_date", 1); addProperty("event_date_start", "$today 23:59:00")
            add("event_managers", JsonArray().apply { add("11") })
            add("event_type", JsonObject().apply { addProperty("id", "501"); addProperty("title", "Social"); addProperty("color", "#4CAF50") })
        })
        server.store.insert("event_invitations", JsonObject().apply {
            addProperty("event_id", "7001"); addProperty("event_date_id", "1"); addProperty("user_id", "12"); addProperty("state_assistance", 0)
        })
        val main = Started.mainScreen(user, password)
        Steps.openMenuArea(main, "102")
        assertTrue(Started.waitUntil { Started.texts(main).contains("Travel and expenses") })
        Steps.selectTab(main, "Events")
        return main
    }

    /** The event's detail, opened from the area's events on [main]. */
    private fun lunch(main: android.app.Activity): DetailPostActivity {
        val list = { WorkSteps.find(main.window.decorView) { it is RecyclerView && it.adapter is StoryAdapter } as RecyclerView? }
        assertTrue(Started.waitUntil { list()?.let { l -> l.scrollToPosition(l.adapter!!.itemCount - 1); Started.idle(); WorkSteps.row(l, "Team lunch") } != null })
        Steps.forgetStarted(main)
        WorkSteps.row(list()!!, "Team lunch")!!.performClick()
        return Started.next(main, DetailPostActivity::class.java)
    }
}
