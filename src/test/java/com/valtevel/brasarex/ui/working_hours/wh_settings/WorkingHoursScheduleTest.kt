package com.valtevel.brasarex.ui.working_hours.wh_settings

import android.view.View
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
import org.robolectric.Shadows.shadowOf

/** E8: from the working hours screen's settings the user switches a weekday on in the weekly schedule; the server stores its timeslot. */
@RunWith(AppTestRunner::class)
class WorkingHoursScheduleTest {

    @Test
    fun switchingAWeekdayOnGivesItATimeslot() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            WorkSteps.find(main.window.decorView) { it.tag is ScheduleRegistryTab }!!.performClick()
            Started.idle()
            assertTrue(shadowOf(main).clickMenuItem(1))
            val settings = Started.next(main, WorkingHoursSettingsActivity::class.java)
            settings.findViewById<View>(R.id.opt_default_schedule).performClick()

            val schedule = Started.next(settings, WorkingHoursSettingsScheduleActivity::class.java)
            assertTrue(Started.waitUntil { WorkSteps.find(schedule.window.decorView) { it is DayScheduleView } != null })
            val day = WorkSteps.find(schedule.window.decorView) { it is DayScheduleView }!!
            val switch = day.findViewById<CompoundButton>(R.id.day_switch)
            assertTrue(switch.isShown && !switch.isChecked)
            switch.performClick()

            val slots = { server.store.where("working_hours_timeslots") { it.get("user_id").asString == "11" } }
            assertTrue(Started.waitUntil { slots().isNotEmpty() })
            assertEquals("09:00", slots()[0].get("hour_in").asString)
        }
    }
}
