/*
 * Each test opens `Started.server()` inside `use`, so the stub company server is closed even when
 * an assertion fails. It then seeds or reroutes the server's store, logs in through
 * `Started.mainScreen`, and walks the UI until a Compose screen is showing. The two working hours
 * tests share `calendarButton`. It opens the tab and returns a lambda that searches the register
 * row again on every call. The Compose rule starts no activity of its own; it only reads the
 * semantics of whichever Compose activity the taps reached.
 */
package calendar2

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.view.View
import app.profile4.ProfileSteps
import app.tabs2.ScheduleRegistryTab
import app.workhours.WorkSteps
import app.workinghours2.WorkingHoursAdapter2
import com.google.gson.JsonObject
import com.lacasadelascarcasas.casebook.R
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import com.melnenix.core.presentation.composeEntry.TransparentComposeEntryActivity
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.profile.vacations.VacationsActivity
import java.time.YearMonth
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubserver.CompanyServer

/**
 * F7: with the company's shift calendar on, the working hours screen's calendar button opens the
 * month with the user's shifts from the server, named by their legend; the vacations calendar's
 * legend opens in the legend panel.
 */
@RunWith(AppTestRunner::class)
class ShiftsCalendarTest {
    /**
     * An empty compose rule launches nothing, so ComposeEntryActivity and
     * TransparentComposeEntryActivity are started by the app's own taps, and this rule then
     * queries their composition.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theMonthShowsTheShiftsFromTheServer() {
        Started.server().use { server ->
            server.store.`object`("working_hours_config").addProperty("shift_calendar_enabled", true)
            // Day 2 of the current month, as an ISO date such as 2026-03-02 for March 2026; the
            // assertion below expects the shift to appear in the month that opens.
            val day = YearMonth.now().atDay(2).toString()
            server.store.insert("work_calendar_days", JsonObject().apply {
                // The same date string serves as both the row's id and its date.
                addProperty("id", day); addProperty("date", day); addProperty("color", "#FF0000"); addProperty("name", "Morning shift"); addProperty("info", "")
            })
            // The legend entry has the day's colour, and the test checks that the day shows this
            // legend's name.
            server.store.insert("work_calendar_legend", JsonObject().apply { addProperty("color", "#FF0000"); addProperty("name", "Morning shift") })
            val main = Started.mainScreen()
            // Switches to the working hours tab and waits until the calendar icon is shown; the
            // returned lambda finds the icon again each time it is called.
            val calendar = calendarButton(main)
            // the working hours' list (its register row) as the screen shows it
            Started.assertLaidOut(generateSequence(calendar() as View?) { it.parent as? View }.first { it.findViewById<View>(R.id.empty_view) != null })
            // The returned lambda is called again here, so the tap goes to the icon as the list
            // holds it now.
            Started.tapAt(calendar()!!)
            Started.next(main, ComposeEntryActivity::class.java)

            // `onAllNodes(...).fetchSemanticsNodes()` returns an empty list rather than throwing,
            // so `waitUntil` can poll it; the Boolean result is kept so the failure message can
            // print the tree.
            val shown = Started.waitUntil { compose.onAllNodes(hasText("Morning shift")).fetchSemanticsNodes().isNotEmpty() }
            // On failure, the message is the unmerged semantics tree, which lists every node's
            // text.
            assertTrue(compose.onRoot(useUnmergedTree = true).printToString(), shown)
        }
    }

    @Test
    fun aMonthTheServerFailsToSendShowsTheError() {
        Started.server().use { server ->
            server.store.`object`("working_hours_config").addProperty("shift_calendar_enabled", true)
            // Every POST to the work calendar endpoint answers 503, so the month's request fails
            // and the screen has nothing to show but its error.
            server.route("POST", "/api/working_hours/work_calendar") { CompanyServer.Reply.error(503, "Unavailable") }
            val main = Started.mainScreen()
            val calendar = calendarButton(main)
            Started.tapAt(calendar()!!)
            Started.next(main, ComposeEntryActivity::class.java)

            // the screen stops loading and says so
            val shown = Started.waitUntil { compose.onAllNodes(hasText("Error")).fetchSemanticsNodes().isNotEmpty() }
            // Prints the unmerged tree if "Error" never appears.
            assertTrue(compose.onRoot(useUnmergedTree = true).printToString(), shown)
        }
    }

    @Test
    fun theVacationsCalendarsLegendOpensInThePanel() {
        Started.server().use {
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            // Tile 205 of the own profile's dashboard opens VacationsActivity.
            val vacations = ProfileSteps.openTile(main, 205, VacationsActivity::class.java)
            val legend = { vacations.findViewById<View>(R.id.layout_calendar_legend) }
            // On timeout, the message lists the texts shown on the vacations screen.
            assertTrue(Started.texts(vacations).toString(), Started.waitUntil { legend()?.isShown == true })
            ProfileSteps.tap(legend()!!)
            // The legend panel is composed in the transparent entry activity.
            Started.next(vacations, TransparentComposeEntryActivity::class.java)

            // the request states of the server's calendar legend
            val shown = Started.waitUntil { compose.onAllNodes(hasText("Approved")).fetchSemanticsNodes().isNotEmpty() }
            // `onAllNodes(isRoot())` prints every root; `onRoot` would fail instead of printing if
            // more than one root were present.
            assertTrue(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(), shown)
        }
    }

    /** The user opens the working hours tab on [main]; its register row's calendar button, once shown. */
    private fun calendarButton(main: Activity): () -> View? {
        // The working hours tab is the view whose tag is a ScheduleRegistryTab.
        WorkSteps.find(main.window.decorView) { it.tag is ScheduleRegistryTab }!!.performClick()
        // Reads the list's attached children each time and takes the first ButtonViewHolder's
        // icon; the result is null while the list or the row is absent.
        val calendar = {
            (WorkSteps.find(main.window.decorView) { it is RecyclerView && it.adapter is WorkingHoursAdapter2 } as RecyclerView?)?.let { list ->
                (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                    .filterIsInstance<WorkingHoursAdapter2.ButtonViewHolder>().firstOrNull()?.icon
            }
        }
        // On timeout, the message lists the main screen's texts.
        assertTrue(Started.texts(main).toString(), Started.waitUntil { calendar()?.isShown == true })
        // Returns the lambda, not a view, so each caller reads the icon as it is at the time of
        // the call.
        return calendar
    }
}
