package com.valtevel.brasarex.ui.profile.vacations

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.areas.Steps
import app.cache4.CacheKeys
import app.cache4.DbHelper
import app.profile4.ProfileSteps
import app.workhours.WorkSteps
import android.os.Looper
import java.time.Duration
import com.valtevel.brasarex.ui.login.LoginSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.profile.vacations.vacation_request.ListVacationsRequestActivity
import com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity
import com.valtevel.brasarex.ui.reports.detail_ticket.DetailTicketActivity
import com.valtevel.brasarex.ui.reports.list_categories.ListCategoriesActivity
import com.valtevel.brasarex.ui.reports.list_tickets.TabsTicketsActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.valtevel.brasarex.ui.reports.detail_ticket.action_compare.CompareVacationsActivity
import stubserver.CompanyServer
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** D6: the vacations calendar, once the server's calendar is in, lists the user's vacation requests. */
@RunWith(AppTestRunner::class)
class VacationsTest {

    @Test
    fun theCalendarListsTheUsersRequests() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val calendar = ProfileSteps.openTile(main, 205, VacationsActivity::class.java)
            val showRequests = calendar.findViewById<View>(R.id.show_requests_button)
            assertTrue("the requests button shows", Started.waitUntil { showRequests.visibility == View.VISIBLE })
            ProfileSteps.tap(showRequests)
            val requests = Started.next(calendar, ListVacationsRequestActivity::class.java)
            assertTrue(requests.findViewById<android.widget.ImageView>(R.id.fab).drawable != null)
            Started.waitUntil { Started.texts(requests).let { t -> listOf("Summer", "Christmas").all { n -> t.any { it.startsWith(n) } } } }
            println(Started.texts(requests))
            assertTrue(Started.texts(requests).toString(), Started.texts(requests).let { t -> listOf("Summer", "Christmas").all { n -> t.any { it.startsWith(n) } } })
            // a request opens as the ticket it was asked with
            WorkSteps.row(requests.window.decorView, "Christmas")!!.performClick()
            val ticket = Started.next(requests, DetailTicketActivity::class.java)
            assertEquals("vac-2", ticket.intent.getStringExtra("identifier"))
            assertTrue(Started.texts(ticket).toString(), Started.waitUntil { Started.texts(ticket).contains("Christmas") })
            cancel(ticket)
            assertTrue(Started.texts(ticket).toString(), Started.waitUntil { state(server, "vac-2") == "3" })
        }
    }

    /** D6: the requests list, opened with no ticket types stored, offers the add button once the server's types are in. */
    @Test
    fun theRequestsListLoadsTheTicketTypesNotStored() {
        Started.server().use {
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val calendar = ProfileSteps.openTile(main, 205, VacationsActivity::class.java)
            val (types, showRequests) = CacheKeys.categoriesKey(7, "11") to calendar.findViewById<View>(R.id.show_requests_button)
            assertTrue(Started.waitUntil { DbHelper.getInstance(calendar).getValue(types) != null && showRequests.visibility == View.VISIBLE })
            DbHelper.getInstance(calendar).deleteKey(types)
            ProfileSteps.tap(showRequests)
            val requests = Started.next(calendar, ListVacationsRequestActivity::class.java)
            assertTrue(Started.waitUntil { requests.findViewById<View>(R.id.fab).isShown })
        }
    }

    /** The user cancels the request's [ticket]: it shows the cancellation as its newest message. */
    private fun cancel(ticket: DetailTicketActivity) {
        assertTrue(Started.waitUntil { ticket.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.cancel).isVisible })
        shadowOf(ticket).clickMenuItem(R.id.cancel)
        Started.idle()
        Steps.confirm()
        assertTrue(Started.texts(ticket).toString(), Started.waitUntil { Started.texts(ticket).contains("Cancel ticket") })
    }

    private fun state(server: CompanyServer, guid: String) = server.store.find("vacation_requests", "guid", guid).get("status").asString

    /** The Vacations category's tickets, from the profile's tickets tile. */
    private fun vacationsTickets(main: Activity): TabsTicketsActivity {
        val categories = WorkSteps.openProfileTile(main, 201, ListCategoriesActivity::class.java)
        Started.waitUntil { WorkSteps.row(categories.window.decorView, "Vacations") != null }
        WorkSteps.row(categories.window.decorView, "Vacations")!!.performClick()
        return Started.next(categories, TabsTicketsActivity::class.java)
    }

    /**
     * D6: the vacations category is managed by its manager alone: Luis, who sends a request from the
     * vacations form, has no "My managements"; Ana approves his request from hers (which hold none of
     * her own requests): it is approved with its ticket, which shows it.
     */
    @Test
    fun theManagerApprovesAnotherUsersRequest() {
        // the level spinner otherwise never ends its first layout (see TicketDetailTest)
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try { Started.server().use { server ->
            server.store.find("ticket_categories", "name", "Vacations").getAsJsonArray("manager_actions").add(JsonParser.parseString("""{"id": 11, "label": "Compare"}"""))
            val luis = Started.mainScreen("luis@casebook.test", "luis-secret")
            sendRequest(luis)
            val own = vacationsTickets(luis).findViewById<TabLayout>(R.id.tab_layout)
            assertTrue(Started.waitUntil { own.tabCount > 0 })
            assertEquals(1, own.tabCount)
            LoginSteps.logOff(luis)

            val request = server.store.where("tickets") { it.has("form_values") }.single()
            val guid = request.get("guid").asString
            val tickets = vacationsTickets(Started.mainScreen())
            tickets.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view.performClick()
            assertTrue(Started.texts(tickets).toString(), Started.waitUntil { WorkSteps.row(tickets.window.decorView, guid) != null })
            assertTrue(WorkSteps.row(tickets.window.decorView, "vac-3") != null && WorkSteps.row(tickets.window.decorView, "vac-2") == null)
            WorkSteps.row(tickets.window.decorView, guid)!!.performClick()
            val detail = Started.next(tickets, DetailTicketActivity::class.java)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).contains("Team lead") })
            // its options, Approve and Compare: Compare (a tap at it) shows Luis's request beside his coworkers'
            shadowOf(detail).clickMenuItem(R.id.options_icon)
            Started.idle()
            ProfileSteps.pickFromMenu(1)
            val compare = Started.next(detail, CompareVacationsActivity::class.java)
            assertTrue(Started.texts(compare).toString(), Started.waitUntil { Started.texts(compare).containsAll(listOf("LP", "AR")) })
            compare.onBackPressed()
            Started.idle()
            Started.tapAt(detail.findViewById(R.id.options_icon))
            ProfileSteps.pickFromMenu(0)
            (WorkSteps.find(ShadowDialog.getLatestDialog().window!!.decorView) { it is EditText } as EditText).setText("Enjoy")
            Steps.confirm()
            assertTrue(Started.texts(detail).toString(), Started.waitUntil {
                request.get("statusname").asString == "Approved" && Started.texts(detail).any { it.contains("Approved") } })
        } } finally { System.clearProperty("robolectric.useRealSpinnerSelection") }
    }

    /** Picks [day] of the shown month in the calendar that the form's date field [field] opens. */
    private fun pickDay(form: Activity, field: String, day: String) {
        WorkSteps.row(form.window.decorView, field)!!.performClick()
        assertTrue(Started.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val days = ShadowDialog.getLatestDialog().window!!.decorView
        WorkSteps.find(days) { it.hasOnClickListeners() && Started.texts(it) == listOf(day) }!!.performClick()
        Started.idle()
    }

    /** The user asks for days off (Family trip, the 21st to the 23rd) from the calendar's add button (the vacations form); the calendar then takes the form's result. */
    private fun sendRequest(main: Activity): VacationsActivity {
        ProfileSteps.openOwnProfile(main)
        val calendar = ProfileSteps.openTile(main, 205, VacationsActivity::class.java)
        val add = calendar.findViewById<View>(R.id.fab)
        assertTrue("the add button shows", Started.waitUntil { add.isShown && add.hasOnClickListeners() })
        assertTrue((add as android.widget.ImageView).drawable != null)
        ProfileSteps.tap(add)

        val form = Started.next(calendar, AddTicketActivity::class.java)
        assertTrue(Started.texts(form).toString(), Started.waitUntil { WorkSteps.find(form.window.decorView) { it is EditText && it.isShown } != null })
        (WorkSteps.find(form.window.decorView) { it is EditText && it.isShown } as EditText).setText("Family trip")
        pickDay(form, "Choose first day", "21")
        pickDay(form, "Choose last day", "23")
        ProfileSteps.tap(form.findViewById<View>(R.id.send_button))
        assertTrue("the form closes once sent", Started.waitUntil { form.isFinishing })

        shadowOf(calendar).receiveResult(form.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        return calendar
    }

    /**
     * D6: Luis asks for days off from the calendar's add button (the vacations form); the request then
     * shows in the list; he cancels it from its ticket, and the calendar, opened again, shows it cancelled.
     */
    @Test
    fun aRequestSentFromTheCalendarIsListed() {
        Started.server().use {
            val main = Started.mainScreen("luis@casebook.test", "luis-secret")
            val calendar = sendRequest(main)
            // back on the calendar, which reloads the year from the server (and keeps it)
            val kept = { DbHelper.getInstance(calendar).getValue(CacheKeys.calendarKey(LocalDate.now().year.toString(), "12", "")) ?: "" }
            assertTrue(Started.waitUntil { kept().contains("Family trip") })
            ProfileSteps.tap(calendar.findViewById<View>(R.id.show_requests_button))
            val requests = Started.next(calendar, ListVacationsRequestActivity::class.java)
            val month = LocalDate.now().monthValue.toString().padStart(2, '0')
            assertTrue(Started.texts(requests).toString(), Started.texts(requests).any {
                it.startsWith("Family trip") && it.contains("21/$month") && it.contains("23/$month")
            })
            WorkSteps.row(requests.window.decorView, "Family trip")!!.performClick()
            val ticket = Started.next(requests, DetailTicketActivity::class.java)
            cancel(ticket)
            listOf(ticket, requests, calendar).forEach { it.finish() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val again = ProfileSteps.openTile(main, 205, VacationsActivity::class.java)
            assertTrue(Started.waitUntil { again.findViewById<View>(R.id.show_requests_button).visibility == View.VISIBLE })
            ProfileSteps.tap(again.findViewById<View>(R.id.show_requests_button))
            val shown = Started.next(again, ListVacationsRequestActivity::class.java)
            assertTrue(Started.texts(shown).toString(), Started.waitUntil { WorkSteps.row(shown.window.decorView, "Family trip")?.let { "Cancelled" in Started.texts(it) } == true })
        }
    }
}
