package com.valtevel.brasarex.ui.reports.add_ticket

import com.melnenix.features.profile.main.data.InMemoryProfileStore
import org.junit.Rule
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import app.workhours.WorkSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.reports.list_categories.ListCategoriesActivity
import com.valtevel.brasarex.ui.reports.list_tickets.TabsTicketsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.google.gson.JsonObject
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** E2 (and E5's form): the user fills a category's request form and sends it; the server stores the new ticket. */
@RunWith(AppTestRunner::class)
class AddTicketTest {

    // the profile's store that the own profile fills, in memory (the host has no SQLCipher)
    @get:Rule
    val store = InMemoryProfileStore()

    @Test
    fun aFilledRequestFormCreatesATicketOnTheServer() {
        Started.server().use { server ->
            // the form's note on top, in its own text and background colours
            server.store.find("ticket_categories", "name", "IT support").getAsJsonArray("fields").add(JsonObject().apply {
                addProperty("id", "94101"); addProperty("type", 999); addProperty("placeholder", "<b>Urgent?</b> Call 5555")
                addProperty("color", 0xFFFFFFFF.toInt()); addProperty("color_background", 0xFFC62828.toInt())
            })
            // and a time to pick from a list
            server.store.find("ticket_categories", "name", "IT support").getAsJsonArray("fields").add(JsonObject().apply {
                addProperty("id", "94102"); addProperty("type", 14); addProperty("name", "Call time")
            })
            val categories = WorkSteps.openProfileTile(Started.mainScreen(), 201, ListCategoriesActivity::class.java)
            Started.waitUntil { WorkSteps.row(categories.window.decorView, "IT support") != null }
            WorkSteps.row(categories.window.decorView, "IT support")!!.performClick()
            val tickets = Started.next(categories, TabsTicketsActivity::class.java)
            val add = { tickets.findViewById<View>(R.id.add_button) }
            assertTrue(Started.waitUntil { add() != null && add().hasOnClickListeners() })
            // the add button floats at the page's bottom end, where the user taps it
            val page = Rect().also { tickets.findViewById<View>(android.R.id.content).getGlobalVisibleRect(it) }
            val button = Rect().also { Started.idle(); add().getGlobalVisibleRect(it) }
            assertTrue("$button on $page", page.right - button.right in 0..48 && page.bottom - button.bottom in 0..48)
            Started.tapAt(add())

            val form = Started.next(tickets, AddTicketActivity::class.java)
            assertTrue(Started.texts(form).toString(), Started.waitUntil { WorkSteps.find(form.window.decorView) { it is EditText && it.isShown } != null })
            assertTrue(Started.texts(form).toString(), Started.texts(form).contains("Urgent? Call 5555"))
            (WorkSteps.find(form.window.decorView) { it is EditText && it.isShown } as EditText).setText("The printer jams on every page")
            // the time's list, its spacer rows above the times: 00:10 picked
            val field = WorkSteps.find(form.window.decorView) { it is TextView && it.text.toString() == "Choose call time" }!!
            field.requestRectangleOnScreen(Rect(0, 0, field.width, field.height), true)
            Started.idle()
            Started.tapAt(field)
            val times = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.list_view) != null }.window!!.decorView
            Started.assertLaidOut(times)
            Started.tapAt(WorkSteps.find(times) { it is TextView && it.text.toString() == "00:10" }!!)
            assertTrue(Started.texts(form).toString(), Started.texts(form).contains("00:10"))
            // (a moment after the form showed: the app's buttons drop taps within a second of the last)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Started.tapAt(form.findViewById<View>(R.id.send_button))

            val created = { server.store.where("tickets") { it.has("form_values") } }
            assertTrue(Started.waitUntil { created().isNotEmpty() })
            assertEquals("The printer jams on every page", created()[0].getAsJsonArray("messages")[0].asJsonObject.get("message").asString)
        }
    }

    /** A new request's link names a category with subcategories: its first subcategory's form opens, and the request is filed under that subcategory. */
    @Test
    fun aNewRequestLinkToACategoryWithSubcategoriesFilesItUnderTheSubcategory() {
        Started.server().use { server ->
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://tenant.workplace.example/newincidence/93601"))
            val main = Started.signIn(link, "ana@casebook.test", "ana-secret", "CASEBOOK", MainLeftActivity::class.java)
            val form = Started.opened(main, AddTicketActivity::class.java)
            val text = { WorkSteps.find(form.window.decorView) { it is EditText && it.isShown } as EditText? }
            assertTrue(Started.texts(form).toString(), Started.waitUntil { text() != null })
            text()!!.setText("I forgot to clock out yesterday")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Started.tapAt(form.findViewById<View>(R.id.send_button))

            val created = { server.store.where("tickets") { it.has("form_values") } }
            assertTrue(Started.waitUntil { created().isNotEmpty() })
            assertEquals("93602", created()[0].get("id_ticketcategory").asString)
        }
    }
}
