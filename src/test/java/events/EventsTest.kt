package events

import app.areas.Steps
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

/** E6: an area's events tab lists the events of this month that the server has for the area. */
@RunWith(AppTestRunner::class)
class EventsTest {

    @Test
    fun anAreasEventsTabListsThisMonthsEvent() {
        Started.server().use { server ->
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            server.store.insert("events", JsonObject().apply {
                addProperty("area_id", "102"); addProperty("title", "Team lunch"); addProperty("category_type", 8)
                addProperty("event_date_start", "$today 13:00:00")
                add("event_type", JsonObject().apply { addProperty("id", "501"); addProperty("title", "Social"); addProperty("color", "#4CAF50") })
            })

            val main = Started.mainScreen()
            Steps.openMenuArea(main, "102")
            // the area opens on its first tab (the handbook) first
            assertTrue(Started.waitUntil { Started.texts(main).contains("Travel and expenses") })
            Steps.selectTab(main, "Events")
            // the month's calendar fills the screen: the user scrolls down to the events
            val events = { (WorkSteps.find(main.window.decorView) { it is RecyclerView && it.adapter is StoryAdapter } as RecyclerView?)
                ?.also { it.scrollToPosition(it.adapter!!.itemCount - 1); Started.idle() }?.let { Started.texts(it) } ?: emptyList() }
            assertTrue(events().toString(), Started.waitUntil { events().any { it.contains("Team lunch") } })
        }
    }
}
