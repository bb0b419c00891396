package events

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import app.areas.Steps
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.ui.events.event_create.AddEventActivity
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

/**
 * E6: an area's events tab lists the events of this month that the server has for the area; the
 * user creates one there (title, description, today 23:00) and the list shows it; the user opens it
 * and its detail shows it (its text, time and author).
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
            ProfileSteps.tap(form.findViewById<View>(R.id.save_button))

            val created = { server.store.where("events") { it.get("title")?.asString == "Quarterly review" } }
            assertTrue(Started.waitUntil { created().isNotEmpty() && form.isFinishing })
            assertEquals("Bring the figures", created()[0].get("text").asString)
            Steps.returnResult(main, form)
            assertTrue(events().toString(), Started.waitUntil { events().any { it.contains("Quarterly review") } })

            // the user opens it: its detail shows the event
            val list = WorkSteps.find(main.window.decorView) { it is RecyclerView && it.adapter is StoryAdapter }!!
            WorkSteps.row(list, "Quarterly review")!!.performClick()
            val detail = Started.next(main, DetailPostActivity::class.java)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).containsAll(listOf("Bring the figures", "23:00", "Ana Ruiz")) })
        }
    }
}
