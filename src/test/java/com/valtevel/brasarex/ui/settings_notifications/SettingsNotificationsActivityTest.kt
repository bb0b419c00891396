/*
 * Checks that the notification settings screen saves its changes to the stub server's
 * notification_settings rows for user 11. openNotificationSettings reaches the screen through the
 * profile tab, tile 204 and the hub's setupNotifications entry. Each test then changes one control
 * and polls the store until the server's copy reflects it. The all helper lets the test find
 * controls by view type inside the NotificationTypeView rows.
 */
package com.valtevel.brasarex.ui.settings_notifications

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.tabs2.ProfileTab
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.settings.SettingsActivity
import notifications.NotificationTypeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.valtevel.brasarex.utils.DateUtils
import profile.ProfileTileView
import org.junit.Test
import org.junit.runner.RunWith

/** A17: in the notification settings (settings hub), switching off a type's notifications is stored by the server. */
@RunWith(AppTestRunner::class)
class SettingsNotificationsActivityTest {

    @Test
    fun switchingOffPostsIsStored() {
        Started.server().use { server ->
            val screen = openNotificationSettings()

            // firstOrNull lets the poll below repeat until the rows have loaded, instead of
            // throwing.
            fun posts() = all(screen.window.decorView).filterIsInstance<NotificationTypeView>()
                .firstOrNull { (it.getChildAt(0) as TextView).text == "Posts" }
            Started.waitUntil { posts() != null }
            // The first SwitchCompat inside the row is taken as its on and off control.
            val active = all(posts()!!).filterIsInstance<SwitchCompat>().first()
            // The switch starts on, so one click turns it off.
            assertTrue(active.isChecked)
            active.performClick()

            // A local function re-reads the store on each call; it flattens the types arrays of
            // the matching rows and returns the disabled flag of the entry whose type is 1.
            fun stored() = server.store.where("notification_settings") { it.get("user_id").asString == "11" && it.get("area_id").asString == "" }
                .flatMap { it.getAsJsonArray("types").map { t -> t.asJsonObject } }
                .first { it.get("type").asInt == 1 }.get("disabled").asInt
            Started.waitUntil { stored() == 1 }
            assertTrue(stored() == 1)
        }
    }

    @Test
    fun quietHoursPickedAreStored() {
        Started.server().use { server ->
            val screen = openNotificationSettings()
            // The row only shows once the screen's settings have loaded.
            Started.waitUntil { screen.findViewById<View>(R.id.enable_not_disturb).isShown }
            screen.findViewById<View>(R.id.enable_not_disturb).performClick()
            // The layout is checked after do-not-disturb is turned on, so the time rows it reveals
            // are included.
            Started.assertLaidOut(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
            screen.findViewById<View>(R.id.date_starting).performClick()
            // Only the last TimePickerDialog shown is used, in case earlier dialogs are still
            // recorded.
            val picker = ShadowDialog.getShownDialogs().filterIsInstance<TimePickerDialog>().last()
            picker.updateTime(22, 30)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            fun general() = server.store.where("notification_settings") { it.get("user_id").asString == "11" && it.get("area_id").asString == "" }.first()
            // The poll needs the field to exist and be non-empty, so it waits out both an unsaved
            // row and an empty value.
            Started.waitUntil { general().has("from") && general().get("from").asString.isNotEmpty() }
            // The expected text is built with DateUtils.formatHourMinute, so the test follows the
            // app's own time format.
            assertEquals(DateUtils.formatHourMinute(22, 30), general().get("from").asString)
            // the end keeps the screen's default
            assertEquals(DateUtils.formatHourMinute(8, 0), general().get("to").asString)
        }
    }

    /** The notification settings, from the settings hub (the profile's settings tile). */
    private fun openNotificationSettings(): SettingsNotificationsActivity {
        val main = Started.mainScreen()
        Started.waitUntil { Started.texts(main).contains("Quarterly meeting on Friday") }
        all(main.findViewById(R.id.nav_view)).first { it.tag is ProfileTab }.performClick()
        Started.waitUntil { all(main.window.decorView).any { it.id == 204 && it is ProfileTileView } }
        all(all(main.window.decorView).first { it.id == 204 && it is ProfileTileView }).first { it.hasOnClickListeners() }.performClick()
        val settings = Started.opened(main, SettingsActivity::class.java)
        Started.endEnterTransition(settings)
        // The entry is looked up until it exists, since the fragment that holds it attaches after
        // the hub opens.
        Started.waitUntil { settings.findViewById<View>(R.id.setupNotifications) != null }
        settings.findViewById<View>(R.id.setupNotifications).performClick()
        return Started.next(settings, SettingsNotificationsActivity::class.java)
    }

    /**
     * Depth-first, with the root first, so the filters above see every nested view in layout
     * order.
     */
    private fun all(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList())
}
