package com.valtevel.brasarex.ui.reports.list_tickets

import com.melnenix.features.profile.main.data.InMemoryProfileStore
import org.junit.Rule
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import app.profile4.ProfileSteps
import app.workhours.WorkSteps
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.reports.list_categories.ListCategoriesActivity
import com.valtevel.brasarex.ui.reports.list_tickets.filter_tickets.FilterTicketsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * E1: a category's tickets: the user's own requests with their last message, then the tickets the
 * user manages, narrowed by the filter form to those whose number holds what the user typed.
 */
@RunWith(AppTestRunner::class)
class TicketsFilterTest {

    // the profile's store that the own profile fills, in memory (the host has no SQLCipher)
    @get:Rule
    val store = InMemoryProfileStore()

    @Test
    fun ownRequestsShowAndTheManagedListKeepsWhatTheFilterAsks() {
        Started.server().use { server ->
            val category = server.store.find("ticket_categories", "name", "IT support")
            category.add("managers", JsonArray().apply { add("11") })
            val number = JsonObject().apply { addProperty("id", "guid"); addProperty("name", "Request number"); addProperty("type", 1) }
            category.add("filters", JsonArray().apply { add(number) })
            for ((id, user) in listOf("902" to "12", "903" to "13")) server.store.insert("tickets", JsonObject().apply {
                addProperty("id_ticket", id); addProperty("id_usuario", user); addProperty("guid", "TK-$id")
                addProperty("created_at", "2026-01-06 10:00:00"); addProperty("id_ticketcategory", "1"); addProperty("categoryname", "IT support")
                addProperty("id_status", 1); addProperty("statusname", "Open"); addProperty("statuscolor", "#2196F3")
            })

            val categories = WorkSteps.openProfileTile(Started.mainScreen(), 201, ListCategoriesActivity::class.java)
            Started.waitUntil { WorkSteps.row(categories.window.decorView, "IT support") != null }
            WorkSteps.row(categories.window.decorView, "IT support")!!.performClick()
            val tickets = Started.next(categories, TabsTicketsActivity::class.java)
            assertTrue(Started.texts(tickets).toString(), Started.waitUntil { Started.texts(tickets).contains("My laptop does not start.") })

            tickets.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view.performClick()
            // the others' tickets, never the manager's own
            assertTrue(Started.texts(tickets).toString(), Started.waitUntil { Started.texts(tickets).let { t -> t.any { it.startsWith("TK-902") } && t.any { it.startsWith("TK-903") } } })
            assertFalse(Started.texts(tickets).any { it.startsWith("TK-901") })
            // each tab's list fills its page; its filter, scan and add buttons (and the add menu) float over it
            val buttons = listOf(R.id.filter_button, R.id.scan_button, R.id.add_button, R.id.fab_menu)
            val over = mutableListOf<View>()
            WorkSteps.find(tickets.window.decorView) { if (it.id in buttons) over += it; false }
            Started.assertLaidOut(tickets.findViewById(android.R.id.content), *over.toTypedArray())

            ProfileSteps.tap(tickets.findViewById(R.id.filter_button))
            val filter = Started.next(tickets, FilterTicketsActivity::class.java)
            assertTrue(Started.waitUntil { WorkSteps.find(filter.window.decorView) { it is EditText } != null })
            // a second request number, added by a tap at its section's add button (the form scrolled down to it): the tickets hold both
            val add = filter.findViewById<View>(R.id.add_button)
            add.requestRectangleOnScreen(Rect(0, 0, add.width, add.height), true)
            Started.tapAt(add)
            val numbers = mutableListOf<EditText>()
            WorkSteps.find(filter.window.decorView) { if (it is EditText) numbers += it; false }
            assertEquals(2, numbers.size)
            numbers[0].setText("TK")
            numbers[1].setText("902")
            Started.assertLaidOut(filter.findViewById(android.R.id.content))
            ProfileSteps.tap(filter.findViewById<View>(R.id.apply_button))
            assertTrue(filter.isFinishing)
            shadowOf(tickets).receiveResult(filter.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)

            assertTrue(Started.texts(tickets).toString(), Started.waitUntil { !Started.texts(tickets).any { it.startsWith("TK-903") } })
            assertTrue(Started.texts(tickets).any { it.startsWith("TK-902") })
            assertFalse(Started.texts(tickets).contains("My laptop does not start."))

            // the filters cleared by a tap at their button: every managed ticket shows again
            ProfileSteps.tap(tickets.findViewById(R.id.filter_button))
            val again = Started.next(tickets, FilterTicketsActivity::class.java)
            Started.tapAt(again.findViewById(R.id.clear_filters))
            assertTrue(again.isFinishing)
            shadowOf(tickets).receiveResult(again.intent, shadowOf(again).resultCode, shadowOf(again).resultIntent)
            assertTrue(Started.texts(tickets).toString(), Started.waitUntil { Started.texts(tickets).any { it.startsWith("TK-903") } })
        }
    }
}
