package app.coworkers

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import brasarex.comparative.ComparativeItemView
import app.areas.Steps
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.personal_groups.create_group.add_member.CreateGroupAddMembersActivity
import com.valtevel.brasarex.ui.reports.detail_ticket.action_compare.CompareVacationsActivity
import com.google.gson.JsonObject
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** C7: an area's coworkers tab lists the company's coworkers from the server; the user follows one from the list. */
@RunWith(AppTestRunner::class)
class AreaCoworkersFragmentTest {

    @Test
    fun theCoworkersTabListsTheCompanysCoworkersAndFollowsOne() {
        Started.server().use { server ->
            // the company's people have personal walls, which they follow
            server.store.find("companies", "id", "1").addProperty("personal_wall_enabled", 1)
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "101")
            Steps.selectTab(main, "Coworkers")
            Started.waitUntil { Started.texts(main).any { it.contains("Eva") } }
            assertTrue(Started.texts(main).toString(), Started.texts(main).any { it.contains("Luis") } && Started.texts(main).any { it.contains("Eva") })
            // the coworkers' page, its options button floating over the list
            Started.assertLaidOut(FragmentManager.findFragment<Fragment>(main.findViewById(R.id.searchCoworker)).requireView(),
                main.findViewById(R.id.coworkersOptions), main.findViewById(R.id.fabMenu))
            assertTrue(main.findViewById<android.widget.ImageView>(R.id.coworkersOptions).drawable != null)

            // Luis's row's follow icon
            Steps.clickIn(WallSteps.card(main, "Luis").findViewById<View>(R.id.image_action))
            Started.waitUntil { WallSteps.stored(server, "follows", "user_id" to "11").isNotEmpty() }
            assertTrue(server.store.all("follows").toString(), WallSteps.stored(server, "follows", "user_id" to "11", "followed_id" to "12").size == 1)
        }
    }

    @Test
    fun theMembersMenuWithOnlyTheRightToAddCoworkersOpensTheirChoice() {
        Started.server().use { server ->
            // Ana may add coworkers to the area, not invite new users: the menu's one entry
            server.store.find("users", "id", "11").apply { remove("can_create_users"); addProperty("can_add_users", 1) }
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "101")
            Steps.selectTab(main, "Coworkers")
            Started.waitUntil { main.findViewById<View>(R.id.coworkersOptions).visibility == View.VISIBLE }
            Steps.forgetStarted(main)
            main.findViewById<View>(R.id.coworkersOptions).performClick()
            val rows = mutableListOf<View>()
            Steps.find(main.findViewById(R.id.fabMenu)) { if (it is TextView && it.hasOnClickListeners()) rows.add(it); false }
            assertEquals(1, rows.size)
            Steps.clickIn(rows[0])
            val pick = Started.next(main, CreateGroupAddMembersActivity::class.java)
            assertEquals("101", pick.intent.getStringExtra("area_id"))
        }
    }

    @Test
    fun theCompareButtonShowsTheAreasVacationsOfTheMonth() {
        Started.server().use { server ->
            // Luis is off the month's first three days
            val first = LocalDate.now().withDayOfMonth(1)
            server.store.insert("vacation_requests", JsonObject().apply {
                addProperty("guid", "vac-94000"); addProperty("user_id", "12"); addProperty("status", "1")
                addProperty("start_date", first.toString()); addProperty("end_date", first.plusDays(2).toString())
            })
            // and the first three of the next month (the one before in December) of next year
            val moved = if (first.monthValue < 12) first.plusMonths(1) else first.minusMonths(1)
            server.store.insert("vacation_requests", JsonObject().apply {
                addProperty("guid", "vac-96500"); addProperty("user_id", "12"); addProperty("status", "1")
                addProperty("start_date", moved.plusYears(1).toString()); addProperty("end_date", moved.plusYears(1).plusDays(2).toString())
            })
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "101")
            Steps.selectTab(main, "Coworkers")
            val tab = main.findViewById<View>(R.id.coworkersOptions).parent as View
            Started.waitUntil { tab.findViewById<View>(R.id.show_comparative).visibility == View.VISIBLE }
            // the tab's add button has no use: the members menu adds coworkers
            assertFalse(tab.findViewById<View>(R.id.button_add).isShown)
            Steps.forgetStarted(main)
            Steps.clickIn(tab.findViewById(R.id.show_comparative))
            val compare = Started.next(main, CompareVacationsActivity::class.java)
            Started.waitUntil { Started.texts(compare).containsAll(listOf("LP", "ES")) }
            fun day(initials: String, index: Int): Int {
                val row = Steps.find(compare.window.decorView) { it is ComparativeItemView && Started.texts(it).contains(initials) }!!
                return (row.findViewById<LinearLayout>(R.id.days_layout).getChildAt(index * 2).background as GradientDrawable).color!!.defaultColor
            }
            // the days come in cells, a spacer between two: Luis's first three are approved, Eva is in
            assertEquals(Color.parseColor("#43A047"), day("LP", 2))
            assertTrue(day("ES", 0) != Color.parseColor("#43A047"))

            // the month moves (on, or back in December): Luis is in; the year moves on, to his days off of that month
            val month = compare.findViewById<Spinner>(R.id.month_spinner)
            Started.tapAt(compare.findViewById(if (first.monthValue < 12) R.id.month_next_button else R.id.month_previous_button))
            assertTrue(Started.waitUntil { month.selectedItemPosition == moved.monthValue - 1 && day("LP", 2) != Color.parseColor("#43A047") })
            Started.tapAt(compare.findViewById(R.id.year_next_button))
            val year = compare.findViewById<Spinner>(R.id.year_spinner)
            assertTrue(Started.waitUntil { year.selectedItem == "${first.year + 1}" && day("LP", 2) == Color.parseColor("#43A047") })
        }
    }
}
