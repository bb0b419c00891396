package app.workhours

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import app.tabs2.ScheduleRegistryTab
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** E7: the user clocks in and out from the main screen's menu; the server opens and closes the interval and the menu shows it running. */
@RunWith(AppTestRunner::class)
class WorkingHoursRegisterTest {

    @Test
    fun clockingInFromTheMenuOpensAnIntervalOnTheServer() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            val item = register(main)

            val open = { server.store.where("working_hours_intervals") { it.get("user_id").asString == "11" } }
            assertTrue(Started.waitUntil { open().isNotEmpty() })
            assertEquals("", open()[0].get("date_out").asString)
            val subtitle = item.findViewById<TextView>(R.id.subtitle)
            assertTrue(Started.waitUntil { subtitle.visibility == View.VISIBLE && subtitle.text.isNotBlank() })
        }
    }


    @Test
    fun clockingOutClosesTheOpenInterval() {
        Started.server().use { server ->
            // the user clocked in an hour ago
            val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val since = f.format(Date(System.currentTimeMillis() - 3_600_000))
            val open = JsonObject().apply {
                addProperty("user_id", "11"); addProperty("day", since.substring(0, 10)); addProperty("date_in", since)
                addProperty("date_out", ""); addProperty("allow_edit", true)
            }
            server.store.insert("working_hours_intervals", open)
            open.addProperty("id", open.get("id").asString)

            val main = Started.mainScreen()
            register(main)
            assertTrue(Started.waitUntil { open.get("date_out").asString.isNotEmpty() })
            assertEquals(1, server.store.where("working_hours_intervals") { it.get("user_id").asString == "11" }.size)
        }
    }

    /** Registers from the menu's working hours item, as the user does; returns the item. */
    private fun register(main: Activity): View {
        val item = WorkSteps.find(main.window.decorView) { it.tag is ScheduleRegistryTab }!!
        val icon = item.findViewById<View>(R.id.complementary_icon)
        assertTrue(Started.waitUntil { icon.visibility == View.VISIBLE && icon.hasOnClickListeners() })
        icon.performClick()

        // the register dialog: the user holds the register button until it slides to the end
        val button = { WorkSteps.find(ShadowDialog.getLatestDialog().window!!.decorView) { it is TextView && it.isLongClickable && it.visibility == View.VISIBLE } }
        assertTrue(Started.waitUntil { button() != null })
        val dialog = ShadowDialog.getLatestDialog()
        button()!!.performLongClick()
        // with location allowed and no fix yet, the app asks whether to register without it
        Started.waitUntil { ShadowDialog.getLatestDialog() !== dialog }
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        return item
    }
}
