package app.workhours

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import app.tabs2.ScheduleRegistryTab
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** E7: the user clocks in from the main screen's menu; the server stores the open interval and the menu shows it running. */
@RunWith(AppTestRunner::class)
class WorkingHoursRegisterTest {

    @Test
    fun clockingInFromTheMenuOpensAnIntervalOnTheServer() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            val item = WorkSteps.find(main.window.decorView) { it.tag is ScheduleRegistryTab }!!
            val icon = item.findViewById<View>(R.id.complementary_icon)
            assertTrue(Started.waitUntil { icon.visibility == View.VISIBLE && icon.hasOnClickListeners() })
            icon.performClick()

            // the register dialog: the user holds the register button until it slides to the end
            Started.waitUntil { WorkSteps.find(ShadowDialog.getLatestDialog().window!!.decorView) { it is TextView && it.isLongClickable && it.visibility == View.VISIBLE } != null }
            val dialog = ShadowDialog.getLatestDialog()
            WorkSteps.find(dialog.window!!.decorView) { it is TextView && it.isLongClickable && it.visibility == View.VISIBLE }!!.performLongClick()
            // with location allowed and no fix yet, the app asks whether to register without it
            Started.waitUntil { ShadowDialog.getLatestDialog() !== dialog }
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()

            val open = { server.store.where("working_hours_intervals") { it.get("user_id").asString == "11" } }
            assertTrue(Started.waitUntil { open().isNotEmpty() })
            assertEquals("", open()[0].get("date_out").asString)
            val subtitle = item.findViewById<TextView>(R.id.subtitle)
            assertTrue(Started.waitUntil { subtitle.visibility == View.VISIBLE && subtitle.text.isNotBlank() })
        }
    }

}
