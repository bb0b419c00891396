package com.valtevel.brasarex.ui.working_hours.wh_settings

import android.app.Activity
import android.view.View
import android.widget.Switch
import android.widget.CompoundButton
import app.schedule2.DayScheduleView
import app.tabs2.ScheduleRegistryTab
import app.workhours.WorkSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.working_hours.wh_settings.wh_schedule.WorkingHoursSettingsScheduleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.view.ViewTreeObserver
import android.widget.TextView
import app.profile4.ProfileSteps
import app.weekday.WeekdayView
import com.google.gson.JsonObject
import app.network.http.ApiClient
import okhttp3.OkHttpClient

/**
 * E8: from the working hours screen's settings the user switches a weekday on in the weekly schedule,
 * or adds a timeslot on the chosen weekdays; the server stores the timeslots and the schedule shows them.
 * The settings show the sections they enable, with their texts; an incidence reported from them is stored.
 * The settings' working-hours notification switched off and on is stored, its sound kept, and shows so again.
 */
@RunWith(AppTestRunner::class)
class WorkingHoursScheduleTest {

    /**
     * The settings, from the working hours tab. Their presenter draws its sections when the ticket types
     * arrive, with the answers that came before them; the app's calls here run one at a time, in the order
     * the screen sends them (the ticket types last), where a device's answers come back in any order.
     */
    private fun openSettings(main: Activity = Started.mainScreen()): WorkingHoursSettingsActivity {
        Started.settled()
        (ApiClient.client().callFactory() as OkHttpClient).dispatcher.maxRequests = 1
        WorkSteps.find(main.window.decorView) { it.tag is ScheduleRegistryTab }!!.performClick()
        Started.idle()
        assertTrue(shadowOf(main).clickMenuItem(1))
        return Started.next(main, WorkingHoursSettingsActivity::class.java)
    }

    private fun openSchedule(): WorkingHoursSettingsScheduleActivity {
        val settings = openSettings()
        settings.findViewById<View>(R.id.opt_default_schedule).performClick()
        return Started.next(settings, WorkingHoursSettingsScheduleActivity::class.java)
    }

    /** The settings with their working-hours notification switch. */
    private fun openPushSwitch(main: Activity): Pair<WorkingHoursSettingsActivity, Switch> {
        val settings = openSettings(main)
        assertTrue(Started.waitUntil { !settings.findViewById<View>(R.id.push_progress).isShown })
        return settings to WorkSteps.find(settings.window.decorView) { it is Switch && it.text == "Working hours" } as Switch
    }

    @Test
    fun theWorkingHoursNotificationSwitchedOffAndOnIsStoredAndShown() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            val stored = { server.store.where("notification_settings") { it.get("user_id").asString == "11" && it.get("area_id").asString.isEmpty() }
                .flatMap { it.getAsJsonArray("types").map { t -> t.asJsonObject } }.first { it.get("type").asInt == 15 } }
            openPushSwitch(main).first.finish()
            // the type's sound, as the notification settings keep it
            stored().addProperty("muted", 1)
            for (on in listOf(false, true)) {
                val (settings, push) = openPushSwitch(main)
                assertEquals(!on, push.isChecked)
                push.performClick()
                assertTrue(Started.waitUntil { stored().get("disabled").asInt == (if (on) 0 else 1) })
                assertEquals(1, stored().get("muted").asInt)
                settings.finish()
            }
            assertTrue(openPushSwitch(main).second.isChecked)
        }
    }

    @Test
    fun theSettingsShowTheirEnabledSectionsAndAnIncidenceReportedFromThemIsStored() {
        Started.server().use { server ->
            // the reminder, the usual schedule and, as the company has incidence categories, the report; no help (no introduction)
            val main = Started.mainScreen()
            val shown = listOf("Notices", "Remind wh register", "Schedule", "Usual schedule", "Others", "Report incidence")
            val settings = openSettings(main)
            assertTrue(Started.waitUntil { !settings.findViewById<View>(R.id.push_progress).isShown })
            assertTrue(Started.texts(settings).toString(), Started.texts(settings).containsAll(shown))
            assertTrue(Started.texts(settings).toString(), "Help" !in Started.texts(settings))

            settings.findViewById<View>(R.id.opt_report).performClick()
            val form = Started.next(settings, com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity::class.java)
            val text = { WorkSteps.find(form.window.decorView) { it is android.widget.EditText && it.isShown } as android.widget.EditText? }
            assertTrue(Started.texts(form).toString(), Started.waitUntil { text() != null })
            text()!!.setText("I forgot to clock out yesterday")
            ProfileSteps.tap(form.findViewById<View>(R.id.send_button))
            val sent = { server.store.where("tickets") { it.get("id_ticketcategory").asString == "93602" } }
            assertTrue(Started.waitUntil { sent().isNotEmpty() })
            assertEquals("I forgot to clock out yesterday", sent()[0].getAsJsonArray("messages")[0].asJsonObject.get("message").asString)
        }
    }

    @Test
    fun switchingAWeekdayOnGivesItATimeslot() {
        Started.server().use { server ->
            val schedule = openSchedule()
            assertTrue(Started.waitUntil { WorkSteps.find(schedule.window.decorView) { it is DayScheduleView } != null })
            val day = WorkSteps.find(schedule.window.decorView) { it is DayScheduleView }!!
            Started.assertLaidOut(schedule.findViewById<View>(R.id.toolbar).parent as View)
            val switch = day.findViewById<CompoundButton>(R.id.day_switch)
            assertTrue(switch.isShown && !switch.isChecked)
            switch.performClick()

            val slots = { server.store.where("working_hours_timeslots") { it.get("user_id").asString == "11" } }
            assertTrue(Started.waitUntil { slots().isNotEmpty() })
            assertEquals("09:00", slots()[0].get("hour_in").asString)

            // the slot's edit button, its options' edit: the user moves the slot's end to 18:30
            assertTrue(Started.waitUntil { Started.texts(schedule).contains("From hour 09:00 To hour 17:00") })
            Started.tapAt(WorkSteps.find(schedule.window.decorView) { it is DayScheduleView }!!.findViewById(R.id.edit_button))
            shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.performItemClick(0)
            Started.idle()
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            scroll(dialog, R.id.end_scroll, 18 * 60 + 30)
            assertTrue(Started.texts(dialog).toString(), Started.waitUntil { dialog.findViewById<TextView>(R.id.end_hour_text).text.toString() == "18:30" })
            ProfileSteps.tap(dialog.findViewById(R.id.save_button))
            assertTrue(Started.waitUntil { slots().map { "${it.get("hour_in").asString}-${it.get("hour_out").asString}" } == listOf("09:00-18:30") })
            assertTrue(Started.texts(schedule).toString(), Started.waitUntil { Started.texts(schedule).contains("From hour 09:00 To hour 18:30") })
        }
    }

    /** A timeline of the timeslot dialog scrolled to [minutes] of the day; the window's next frame tells its scroll listeners, as the device draws it (Robolectric draws no frame). */
    private fun scroll(dialog: View, timeline: Int, minutes: Int) {
        dialog.findViewById<View>(timeline).scrollTo((minutes * dialog.resources.displayMetrics.density).toInt(), 0)
        ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(dialog.viewTreeObserver)
    }

    @Test
    fun aTimeslotAddedOnMondayAndWednesdayIsSavedForBoth() {
        Started.server().use { server ->
            server.store.insert("working_hours_timeslots", JsonObject().apply {
                addProperty("user_id", "11"); addProperty("weekday", 1); addProperty("hour_in", "09:00"); addProperty("hour_out", "13:00"); addProperty("duration", 4 * 3600)
            })
            val schedule = openSchedule()
            assertTrue(Started.waitUntil { Started.texts(schedule).contains("From hour 09:00 To hour 13:00") })
            // Monday's "+ Add timeslot": the dialog comes with Monday chosen; the user adds Wednesday and scrolls both times
            WorkSteps.find(schedule.window.decorView) { it is DayScheduleView }!!.findViewById<View>(R.id.add_timeslot_button).performClick()
            Started.idle()
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            (WorkSteps.find(dialog) { it is WeekdayView && it.weekday == 4 } as WeekdayView).findViewById<View>(R.id.day_container).performClick()
            scroll(dialog, R.id.start_scroll, 15 * 60)
            scroll(dialog, R.id.end_scroll, 18 * 60 + 30)
            assertTrue(Started.texts(dialog).toString(), Started.waitUntil { dialog.findViewById<TextView>(R.id.end_hour_text).text.toString() == "18:30" })
            ProfileSteps.tap(dialog.findViewById(R.id.save_button))

            val slots = { server.store.where("working_hours_timeslots") { it.get("user_id").asString == "11" }.map { "${it.get("weekday").asInt} ${it.get("hour_in").asString}-${it.get("hour_out").asString}" }.sorted() }
            assertTrue(slots().toString(), Started.waitUntil { slots().size == 3 })
            assertEquals(listOf("1 09:00-13:00", "1 15:00-18:30", "3 15:00-18:30"), slots())
            assertTrue(Started.texts(schedule).toString(), Started.waitUntil { Started.texts(schedule).count { it == "From hour 15:00 To hour 18:30" } == 2 })

            // the dialog opened again and closed by its close button
            Started.tapAt(WorkSteps.find(schedule.window.decorView) { it is DayScheduleView }!!.findViewById(R.id.add_timeslot_button))
            Started.idle()
            val again = ShadowDialog.getLatestDialog()
            Started.assertLaidOut(again.window!!.decorView)
            Started.tapAt(again.findViewById(R.id.close_button))
            assertTrue(!again.isShowing)
        }
    }
}
