/*
 * Opens the request categories from a profile tile, picks "Office supplies" and starts a new
 * request form. It opens the form's product field, picks "Notebook" in the product picker and
 * hands the picker's result back to the form by hand. It then sends the form. The server must then
 * hold a ticket whose form_values contain the expected product reference. Each step waits for its
 * row or button to appear before tapping it, because the screens fill from the server after they
 * start.
 */
package app.forms.fields

import android.view.ViewGroup
import com.melnenix.features.profile.main.data.InMemoryProfileStore
import org.junit.Rule
import app.profile4.ProfileSteps
import android.view.View
import app.workhours.WorkSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.forms.GenericListProductsActivity
import com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity
import com.valtevel.brasarex.ui.reports.list_categories.ListCategoriesActivity
import com.valtevel.brasarex.ui.reports.list_tickets.TabsTicketsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** E5: a request form's product field opens the product picker; the picked product goes to the server with the request. */
@RunWith(AppTestRunner::class)
class ProductFieldTest {

    // the profile's store that the own profile fills, in memory (the host has no SQLCipher)
    @get:Rule
    val store = InMemoryProfileStore()

    @Test
    fun aProductPickedInTheFormIsSentWithTheRequest() {
        Started.server().use { server ->
            val categories = WorkSteps.openProfileTile(Started.mainScreen(), 201, ListCategoriesActivity::class.java)
            // WorkSteps.row returns null until the categories have loaded, so the row is looked up
            // again only after this wait.
            Started.waitUntil { WorkSteps.row(categories.window.decorView, "Office supplies") != null }
            WorkSteps.row(categories.window.decorView, "Office supplies")!!.performClick()
            val tickets = Started.next(categories, TabsTicketsActivity::class.java)
            // The add button is tapped only once it has its click listener. An earlier click would
            // start no form.
            assertTrue(Started.waitUntil { tickets.findViewById<View>(R.id.add_button)?.hasOnClickListeners() == true })
            tickets.findViewById<View>(R.id.add_button).performClick()
            val form = Started.next(tickets, AddTicketActivity::class.java)

            // The product field is found by its label text. The wait prints the form's texts if
            // the field never shows.
            assertTrue(Started.texts(form).toString(), Started.waitUntil { WorkSteps.row(form.window.decorView, " product") != null })
            WorkSteps.row(form.window.decorView, " product")!!.performClick()
            val picker = Started.next(form, GenericListProductsActivity::class.java)
            assertTrue(Started.texts(picker).toString(), Started.waitUntil { WorkSteps.row(picker.window.decorView, "Notebook") != null })
            // This checks that the picker's root view has been laid out before a row in it is
            // tapped.
            Started.assertLaidOut(picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
            WorkSteps.row(picker.window.decorView, "Notebook")!!.performClick()
            // Picking a row finishes the picker at once, with no further wait.
            assertTrue(picker.isFinishing)
            // Robolectric does not pass a finished activity's result to the activity that started
            // it. So the result code and data are taken from the picker's shadow and given to the
            // form. The form's pending startActivityForResult intent is used when one was
            // recorded, otherwise the picker's own intent.
            shadowOf(form).receiveResult(shadowOf(form).peekNextStartedActivityForResult()?.intent ?: picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            // idle lets the form handle the result and show the picked product before its texts
            // are read.
            Started.idle()
            assertTrue(Started.texts(form).toString(), Started.texts(form).any { it.contains("Notebook") })

            ProfileSteps.tap(form.findViewById<View>(R.id.send_button))
            // Only tickets that carry form_values count as ones sent from this form.
            val created = { server.store.where("tickets") { it.has("form_values") } }
            assertTrue(Started.waitUntil { created().isNotEmpty() })
            // toString turns form_values into JSON text, which is searched as plain text. The same
            // text serves as the assertion's message.
            assertTrue(created()[0].get("form_values").toString(), created()[0].get("form_values").toString().contains("822"))
        }
    }
}
