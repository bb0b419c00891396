package app.workhours

import com.melnenix.features.profile.main.data.InMemoryProfileStore
import org.junit.Rule
import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import app.tabs2.ScheduleRegistryTab
import com.google.android.material.tabs.TabLayout
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.working_hours.wh_detail.WorkingHoursDetailTabsActivity
import com.valtevel.brasarex.ui.working_hours.wh_detail.wh_detail_fragment.WorkingHoursDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import com.google.gson.JsonObject
import com.valtevel.brasarex.utils.SessionStore
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.provider.MediaStore
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivityTest

/**
 * E7: the user clocks in from the main screen's menu (the server opens an interval and the menu
 * shows it running) and picks the mood the company asks for (kept by the server), then clocks out (the server closes it); the working hours screen's daily list
 * shows the day, whose detail shows the interval. The history's daily and weekly tabs show the worked
 * and planned time; a record's exit time edited from its day is stored and shown; a file attached
 * to a day's incidence is stored, shown and opened again, and removed (not once the incidence is accepted).
 */
@RunWith(AppTestRunner::class)
class WorkingHoursRegisterTest {

    // the profile's store that the own profile fills, in memory (the host has no SQLCipher)
    @get:Rule
    val store = InMemoryProfileStore()

    @Test
    fun clockingInAndOutFromTheMenuOpensAndClosesAnIntervalThatTheDaysDetailShows() {
        Started.server().use { server ->
            // the company asks for the mood as the day starts (mood_percent 101: every draw, 0 to 100, falls below it)
            server.store.`object`("working_hours_config").apply {
                addProperty("mood_percent", 101)
                add("mood_icons", JsonObject().apply { addProperty("happy_title", "Great"); addProperty("normal_title", "Fine"); addProperty("sad_title", "Tired") })
            }
            val main = Started.mainScreen()
            val item = register(main)

            val mine = { server.store.where("working_hours_intervals") { it.get("user_id").asString == "11" } }
            assertTrue(Started.waitUntil { mine().isNotEmpty() })
            assertEquals("", mine()[0].get("date_out").asString)
            val subtitle = item.findViewById<TextView>(R.id.subtitle)
            assertTrue(Started.waitUntil { subtitle.visibility == View.VISIBLE && subtitle.text.isNotBlank() })

            // the dialog now asks for the user's mood: the user picks the happy one, kept for the day and thanked for
            val asks = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && Started.texts(it.window!!.decorView).contains("Great") } }
            assertTrue(Started.waitUntil { asks() != null })
            val dialog = asks()!!
            dialog.findViewById<View>(R.id.happy_icon).performClick()
            val moods = { server.store.where("working_hours_moods") { it.get("user_id").asString == "11" } }
            assertTrue(Started.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); moods().isNotEmpty() })
            assertEquals(listOf("0", "1", mine()[0].get("day").asString), listOf("mood_type", "icon_type", "day").map { moods()[0].get(it).asString })
            assertTrue(Started.waitUntil { Started.texts(dialog.window!!.decorView).contains(SessionStore.getText("MOOD_THANKS")) })
            // the user leaves it (back) and clocks out
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.onBackPressed() }
            register(main)
            assertTrue(Started.waitUntil { mine()[0].get("date_out").asString.isNotEmpty() })
            assertEquals(1, mine().size)

            // the day's detail, from the profile's working hours tile and its daily list
            val hours = WorkSteps.openProfileTile(main, 211, WorkingHoursDetailTabsActivity::class.java)
            val tabs = { WorkSteps.find(hours.window.decorView) { it is TabLayout && it.isShown } as TabLayout? }
            assertTrue(Started.waitUntil { (tabs()?.tabCount ?: 0) > 1 })
            tabs()!!.getTabAt(1)!!.view.performClick()
            val day = { WorkSteps.find(hours.window.decorView) { it.tag is com.valtevel.brasarex.beans.Interval && it.isShown && it.hasOnClickListeners() } }
            assertTrue(Started.texts(hours).toString(), Started.waitUntil { day() != null })
            day()!!.performClick()
            val detail = Started.next(hours, WorkingHoursDetailActivity::class.java)
            val clockedIn = mine()[0].get("date_in").asString.substring(11, 16)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).any { it.contains(clockedIn) } })
        }
    }

    @Test
    fun theHistorysDailyAndWeeklyTabsShowTheWorkedAndPlannedTime() {
        Started.server().use { server ->
            // Luis plans 8h on Mondays and Tuesdays; seeded: Monday 5/1/2026 9h, Tuesday 6/1 6h
            plan(server)
            val hours = history(Started.mainScreen("luis@casebook.test", "luis-secret"))
            tab(hours, 1)
            val daily = listOf("Monday, 05/01/2026", "9h", "Tuesday, 06/01/2026", "6h")
            assertTrue(Started.texts(hours).toString(), Started.waitUntil { Started.texts(hours).containsAll(daily) && Started.texts(hours).count { it == "Of 8h" } == 2 })
            tab(hours, 2)
            // the ISO week 2 of 2026 (its first day as the device's locale reckons it)
            assertTrue(Started.texts(hours).toString(), Started.waitUntil { Started.texts(hours).containsAll(listOf("15h", "Of 16h")) && Started.texts(hours).any { it.startsWith("Week 2, ") } })
        }
    }

    @Test
    fun aRecordsExitTimeEditedFromItsDayIsStoredAndShown() {
        Started.server().use { server ->
            // the company lets a record's time be deferred, with the deferred-date incidence (type 3)
            server.store.`object`("working_hours_config").apply {
                addProperty("allow_deferred", 1)
                add("incidences", com.google.gson.JsonParser.parseString("[{\"id\": 1, \"name\": \"Forgot to clock\", \"type\": 3}]"))
            }
            val hours = history(Started.mainScreen("luis@casebook.test", "luis-secret"))
            tab(hours, 1)
            val tuesday = { WorkSteps.find(hours.window.decorView) { it.tag is com.valtevel.brasarex.beans.Interval && it.isShown && Started.texts(it).contains("6h") } }
            assertTrue(Started.waitUntil { tuesday() != null })
            tuesday()!!.performClick()
            val detail = Started.next(hours, WorkingHoursDetailActivity::class.java)
            val edit = { detail.findViewById<View>(R.id.icon_edit_out) }
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { edit()?.isShown == true })
            edit().performClick()

            // the record's dialog: the user changes the time to 6/1 14:30 and holds the button until it slides
            val dialog = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.change_time)?.let { t -> t.isShown && t.hasOnClickListeners() } == true } }
            assertTrue(Started.waitUntil { dialog() != null })
            val record = dialog()!!
            Started.assertLaidOut(record.findViewById<View>(R.id.dialog_header).parent as View)
            record.findViewById<View>(R.id.change_time).performClick()
            assertTrue(ShadowDialog.getShownDialogs().map { it.javaClass.name + Started.texts(it.window!!.decorView) }.toString(), Started.waitUntil { ShadowDialog.getLatestDialog() is android.app.DatePickerDialog })
            (ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).apply { updateDate(2026, 0, 6); getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
            assertTrue(Started.waitUntil { ShadowDialog.getLatestDialog() is android.app.TimePickerDialog })
            (ShadowDialog.getLatestDialog() as android.app.TimePickerDialog).apply { updateTime(14, 30); getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
            val button = { WorkSteps.find(record.window!!.decorView) { it is TextView && it.isLongClickable && it.isShown } }
            assertTrue(Started.waitUntil { button() != null })
            button()!!.performLongClick()

            val stored = { server.store.find("working_hours_intervals", "id", "93602") }
            assertTrue(Started.waitUntil { stored().get("date_out").asString.startsWith("2026-01-06 14:30") })
            assertEquals(5 * 3600 + 30 * 60, stored().get("duration").asInt / 60 * 60)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).any { it.contains("14:30") } })
        }
    }

    @Test
    fun aFileAttachedToAnIncidenceIsStoredShownOpenedAndRemoved() {
        Started.server().use { server ->
            val detail = incidenceDay()
            val dialog = { Started.idle(); detail.findViewById<View>(R.id.icon_in).performClick(); Started.idle(); ShadowDialog.getLatestDialog() }

            // the user attaches a picture and closes the dialog: the server keeps it and sends the incidence for review
            var shown = dialog()
            AddStoryActivityTest.attachPicture(detail, tap = shown.findViewById(R.id.add_file))
            val kept = { server.store.where("working_hours_attachments") { it.get("marking").asString == "94701" } }
            assertTrue(Started.waitUntil { kept().isNotEmpty() && shown.findViewById<View>(R.id.layout_preview).isShown })
            // the file's preview with its download and delete buttons beside it, below where the add button lies
            Started.assertLaidOut(shown.findViewById(R.id.attachment_view))
            assertTrue(kept()[0].get("file").asString.startsWith("data:image/jpeg;base64,"))
            assertEquals("ENVIADO", server.store.find("working_hours_intervals", "id", "94700").getAsJsonObject("incidence_in").get("status").asString)
            shown.findViewById<View>(R.id.close_button).performClick()

            // opened again, the dialog shows the file, which the user downloads to the device's Downloads
            shown = dialog()
            assertTrue(Started.waitUntil { shown.findViewById<View>(R.id.layout_preview).isShown && !shown.findViewById<View>(R.id.add_file).isShown })
            // (its preview is the file the server answered, kept under the marking's name)
            val sent = java.util.Base64.getMimeDecoder().decode(kept()[0].get("file").asString.substringAfter(";base64,"))
            assertTrue(java.io.File(detail.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "94701.jpeg").readBytes().contentEquals(sent))
            shown.findViewById<View>(R.id.download).performClick()
            val downloads = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val names = { detail.contentResolver.query(downloads, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() } }
            assertTrue(Started.waitUntil { "94701.jpeg" in names() })

            // and removes it: the server drops it, the dialog offers to attach one again
            shown.findViewById<View>(R.id.delete).performClick()
            assertTrue(Started.waitUntil { kept().isEmpty() && shown.findViewById<View>(R.id.add_file).isShown })
            assertEquals("", server.store.find("working_hours_intervals", "id", "94700").getAsJsonObject("incidence_in").get("status").asString)
        }
    }

    @Test
    fun anAcceptedIncidencesFileIsShownButCannotBeRemoved() {
        Started.server().use { server ->
            server.store.find("working_hours_intervals", "id", "94700").getAsJsonObject("incidence_in").addProperty("status", "ACEPTADO")
            val picture = java.util.Base64.getEncoder().encodeToString(java.io.File("src/main/res/drawable/attach_gallery.png").readBytes())
            server.store.insert("working_hours_attachments", JsonObject().apply { addProperty("user_id", "12"); addProperty("marking", "94701"); addProperty("file", "data:image/png;base64,$picture") })
            incidenceDay().findViewById<View>(R.id.icon_in).performClick()
            Started.idle()
            val shown = ShadowDialog.getLatestDialog()
            assertTrue(Started.waitUntil { shown.findViewById<View>(R.id.layout_preview).isShown })
            assertTrue(Started.texts(shown.window!!.decorView).contains(SessionStore.getText("ACCEPTED_BY_REVIEWER")))
            assertTrue(!shown.findViewById<View>(R.id.delete).isShown && !shown.findViewById<View>(R.id.add_file).isShown)
        }
    }

    /** Luis's Wednesday 14/1/2026, from the history's daily tab: seeded, it began with an incidence to support with a file (type 4, marking 94701). */
    private fun incidenceDay(): Activity {
        val hours = history(Started.mainScreen("luis@casebook.test", "luis-secret"))
        tab(hours, 1)
        val day = { WorkSteps.find(hours.window.decorView) { (it.tag as? com.valtevel.brasarex.beans.Interval)?.day == "2026-01-14" && it.isShown } }
        assertTrue(Started.waitUntil { day() != null })
        day()!!.performClick()
        val detail = Started.next(hours, WorkingHoursDetailActivity::class.java)
        assertTrue(Started.texts(detail).toString(), Started.waitUntil { detail.findViewById<View>(R.id.icon_in)?.hasOnClickListeners() == true })
        return detail
    }

    /** Luis's weekly plan: 8h on Mondays and Tuesdays. */
    private fun plan(server: stubserver.CompanyServer) = (1..2).forEach { day ->
        server.store.insert("working_hours_timeslots", JsonObject().apply {
            addProperty("user_id", "12"); addProperty("weekday", day); addProperty("hour_in", "09:00"); addProperty("hour_out", "17:00"); addProperty("duration", 8 * 3600)
        })
    }

    /** The working hours' history, from the profile's tile. */
    private fun history(main: Activity): WorkingHoursDetailTabsActivity {
        val hours = WorkSteps.openProfileTile(main, 211, WorkingHoursDetailTabsActivity::class.java)
        assertTrue(Started.waitUntil { (tabs(hours)?.tabCount ?: 0) > 2 })
        return hours
    }

    private fun tabs(hours: Activity) = WorkSteps.find(hours.window.decorView) { it is TabLayout && it.isShown } as TabLayout?

    private fun tab(hours: Activity, index: Int) = tabs(hours)!!.getTabAt(index)!!.view.performClick()

    /** Registers from the menu's working hours item, as the user does; returns the item. */
    private fun register(main: Activity): View {
        val item = WorkSteps.find(main.window.decorView) { it.tag is ScheduleRegistryTab }!!
        val icon = item.findViewById<View>(R.id.complementary_icon)
        assertTrue(Started.waitUntil { icon.visibility == View.VISIBLE && icon.hasOnClickListeners() })
        icon.performClick()

        // the register dialog: the user holds the register button until it slides to the end
        val button = { WorkSteps.find(ShadowDialog.getLatestDialog().window!!.decorView) { it is TextView && it.isLongClickable && it.visibility == View.VISIBLE } }
        assertTrue(Started.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && button() != null })
        val dialog = ShadowDialog.getLatestDialog()
        button()!!.performLongClick()
        // with location allowed and no fix yet, the app asks whether to register without it
        Started.waitUntil { ShadowDialog.getLatestDialog() !== dialog }
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        return item
    }
}
