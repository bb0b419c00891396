package com.valtevel.brasarex.ui.reports.list_tickets

import com.melnenix.features.profile.main.data.InMemoryProfileStore
import org.junit.Rule
import android.app.Activity
import android.content.Intent
import android.widget.EditText
import app.workhours.WorkSteps
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.reports.list_categories.ListCategoriesActivity
import com.valtevel.brasarex.utils.CommonUtils
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * E3's rule for a ticket's QR code, as the manager scans another user's from the managed list: a code is taken
 * only within a minute of its time and when its hash is the ticket's; any other code shows the
 * reading error and confirms nothing.
 */
@RunWith(AppTestRunner::class)
class TicketCodeRulesTest {

    // the profile's store that the own profile fills, in memory (the host has no SQLCipher)
    @get:Rule
    val store = InMemoryProfileStore()

    @Test
    fun aStaleOrForgedCodeIsRefused() {
        Started.server().use { server ->
            val category = server.store.find("ticket_categories", "name", "IT support")
            category.add("managers", JsonArray().apply { add("12") })
            category.addProperty("show_qr", 1)
            category.add("manager_actions", JsonArray().apply { add(JsonObject().apply { addProperty("id", 3); addProperty("label", "Confirm reading") }) })

            val categories = WorkSteps.openProfileTile(Started.mainScreen("luis@casebook.test", "luis-secret"), 201, ListCategoriesActivity::class.java)
            Started.waitUntil { WorkSteps.row(categories.window.decorView, "IT support") != null }
            WorkSteps.row(categories.window.decorView, "IT support")!!.performClick()
            val tickets = Started.next(categories, TabsTicketsActivity::class.java)
            // his own (empty) list shown before he turns to the managed tab
            Started.settled()
            tickets.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view.performClick()
            val scan = { WorkSteps.find(tickets.window.decorView) { it.id == R.id.scan_button && it.isShown } }
            assertTrue(Started.waitUntil { scan() != null })

            val now = System.currentTimeMillis() / 1000
            // ten minutes old, with the ticket's own hash of that time
            scanned(tickets, scan()!!, now - 600, CommonUtils.md5("${now - 600}TK-90111"))
            // the time of now, with a hash made for another ticket
            scanned(tickets, scan()!!, now, CommonUtils.md5("${now}TK-90211"))
            assertNull(server.store.find("tickets", "guid", "TK-901").get("managed_actions"))
        }
    }

    /** The manager scans a code of TK-901 with [time] and [hash]: the reading error shows, no confirmation. */
    private fun scanned(tickets: Activity, button: android.view.View, time: Long, hash: String) {
        val before = ShadowDialog.getLatestDialog()
        button.performClick()
        val scanner = shadowOf(tickets).nextStartedActivityForResult
        val code = JsonObject().apply { addProperty("timestamp", time); addProperty("incidence", hash); addProperty("guid", "TK-901") }
        shadowOf(tickets).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", code.toString()))
        assertTrue(Started.waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } })
        val dialog = ShadowDialog.getLatestDialog()
        assertNull(WorkSteps.find(dialog.window!!.decorView) { it is EditText })
        dialog.dismiss()
    }
}
