package com.valtevel.brasarex.ui.reports.detail_ticket

import com.melnenix.features.profile.main.data.InMemoryProfileStore
import org.junit.Rule
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import java.time.Duration
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.areas.Steps
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.valtevel.brasarex.ui.reports.detail_ticket.action_compare.CompareVacationsActivity
import com.valtevel.brasarex.ui.reports.detail_ticket.qr_code_ticket.TicketCodeActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import app.workhours.WorkSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.CommentView
import com.valtevel.brasarex.ui.login.LoginSteps
import com.valtevel.brasarex.ui.reports.list_categories.ListCategoriesActivity
import com.valtevel.brasarex.ui.reports.list_tickets.TabsTicketsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.valtevel.brasarex.utils.SessionStore
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * E3: the user opens their ticket, reads its messages and answers it (the server stores the
 * answer), then shows its QR code; the category's manager (another user) scans that code from the
 * managed list and confirms the reading, which the server stores on the ticket.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TicketDetailTest {

    // the profile's store that the own profile fills, in memory (the host has no SQLCipher)
    @get:Rule
    val store = InMemoryProfileStore()

    @Test
    fun aTicketsDetailShowsItsMessagesAndSendsTheUsersAnswer() {
        Started.server().use { server ->
            server.store.find("tickets", "guid", "TK-901").addProperty("show_qr", true)
            val category = server.store.find("ticket_categories", "name", "IT support")
            category.add("managers", JsonArray().apply { add("12") })
            category.addProperty("show_qr", 1)
            category.add("manager_actions", JsonArray().apply { add(JsonObject().apply { addProperty("id", 3); addProperty("label", "Confirm reading") }) })
            val main = Started.mainScreen()
            val detail = openOwnTicket(main)
            val composer = WorkSteps.find(detail.window.decorView) { it is CommentView && it.visibility == View.VISIBLE }!!
            (WorkSteps.find(composer) { it is EditText } as EditText).setText("It still does not start")
            composer.findViewById<View>(R.id.send).performClick()

            val messages = { server.store.find("tickets", "guid", "TK-901").getAsJsonArray("messages") }
            assertTrue(Started.waitUntil { messages().size() == 2 })
            assertEquals("It still does not start", messages()[0].asJsonObject.get("message").asString)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).contains("It still does not start") })

            // the ticket's title reads in its toolbar beside its actions, each told apart by its picture
            val toolbar = detail.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
            assertTrue(Started.waitUntil { detail.findViewById<View>(R.id.qrcode)?.isShown == true })
            Started.assertLaidOut(toolbar)
            assertTrue(Started.texts(toolbar).toString(), Started.texts(toolbar).contains(toolbar.title.toString()))
            assertEquals(toolbar.menu.size(), (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it).icon!!.constantState }.toSet().size)
            // the ticket's code, as its screen draws it, from a tap at its action
            Started.tapAt(detail.findViewById(R.id.qrcode))
            val code = Started.next(detail, TicketCodeActivity::class.java)
            val qr = code.findViewById<ImageView>(R.id.qr_image)
            // (read once the code's own picture shows: Glide may hand the image another drawable first)
            var scanned = ""
            assertTrue(Started.waitUntil { scanned = read(qr) ?: ""; scanned.isNotEmpty() })
            assertTrue(scanned, scanned.contains("TK-901"))
            // the code's screen closes by a tap at its close button
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Started.tapAt(code.findViewById(R.id.close_button))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(code.isFinishing)

            // the manager, Luis, scans it from the managed tickets and confirms the reading
            LoginSteps.logOff(main)
            val tickets = itTickets(Started.mainScreen("luis@casebook.test", "luis-secret"))
            tickets.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view.performClick()
            val scan = { WorkSteps.find(tickets.window.decorView) { it.id == R.id.scan_button && it.isShown } }
            assertTrue(Started.waitUntil { scan() != null })
            scan()!!.performClick()
            val scanner = shadowOf(tickets).nextStartedActivityForResult
            shadowOf(tickets).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", scanned))
            assertTrue(Started.waitUntil { ShadowDialog.getLatestDialog()?.let { d -> d.isShowing && WorkSteps.find(d.window!!.decorView) { it is EditText } != null } == true })
            val confirm = ShadowDialog.getLatestDialog()
            (WorkSteps.find(confirm.window!!.decorView) { it is EditText } as EditText).setText("Handed over")
            confirm.findViewById<View>(android.R.id.button1).performClick()
            val done = { server.store.find("tickets", "guid", "TK-901").getAsJsonArray("managed_actions") }
            assertTrue(Started.waitUntil { done() != null })
            assertEquals("3", done()[0].asJsonObject.get("action").asString)
            assertEquals("Handed over", done()[0].asJsonObject.get("comment").asString)
        }
    }

    @Test
    fun aTicketsOwnerSendsClosesReopensAndCancelsIt() {
        Started.server().use { server ->
            // the ticket offers its status's actions, and the reply to a reopen carries its category's levels
            val ticket = { server.store.find("tickets", "guid", "TK-901") }
            ticket().add("more_fields", JsonParser.parseString("""[{"id": "95", "name": "Serial number", "type": 1, "values": [{"field_id": "95", "value": "SN-4411"}]}]"""))
            val detail = openOwnTicket()
            val menu = detail.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
            // the ticket's added data is answered filled: its edit entry shows, and no error
            assertTrue(Started.waitUntil { menu.findItem(R.id.edit).isVisible })
            assertTrue(menu.findItem(R.id.send).isVisible && menu.findItem(R.id.cancel).isVisible)
            assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
            val composer = { WorkSteps.find(detail.window.decorView) { it is CommentView }!!.visibility == View.VISIBLE }

            // each action confirmed, stored with the ticket (its status, and its label as its newest message) and shown
            // (the options list offers what the ticket allows: a lone action runs at once)
            val options = { shadowOf(detail).clickMenuItem(R.id.options_icon); Started.idle() }
            for ((pick, label, status) in listOf(Triple({ shadowOf(detail).clickMenuItem(R.id.send) }, "Send to manager", 2),
                    Triple({ options(); shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.performItemClick(0) }, "Close ticket", 4),
                    Triple(options, "Reopen", 1), Triple({ shadowOf(detail).clickMenuItem(R.id.cancel) }, "Cancel ticket", 3))) {
                pick()
                Started.idle()
                Steps.confirm()
                // the newest message heads the ticket; the composer shows while it is open
                assertTrue(label, Started.waitUntil { ticket().get("id_status").asInt == status && Started.texts(detail).contains(label) && composer() == status < 3 })
                assertEquals(label, ticket().getAsJsonArray("messages")[0].asJsonObject.get("message").asString)
            }
        }
    }

    @Test
    fun aTicketsAddedDataNotYetFilledIsOfferedToAttachButNotToEdit() {
        Started.server().use { server ->
            server.store.find("ticket_categories", "name", "IT support").add("more_fields", JsonParser.parseString("""[{"id": "95", "name": "Serial number", "type": 1}]"""))
            val main = Started.mainScreen()
            val detail = openOwnTicket(main)
            assertTrue(Started.waitUntil { Started.texts(detail).contains(SessionStore.getText("ATTACH_DOCUMENTATION")) })
            assertFalse(detail.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.edit).isVisible)
            // the data added in its form is stored with the ticket, whose detail then offers to edit it
            Steps.clickText(detail.window.decorView, SessionStore.getText("ATTACH_DOCUMENTATION"))
            val form = Started.next(detail, com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity::class.java)
            assertTrue(Started.texts(form).toString(), Started.waitUntil { WorkSteps.find(form.window.decorView) { it is EditText && it.isShown } != null })
            (WorkSteps.find(form.window.decorView) { it is EditText && it.isShown } as EditText).setText("SN-4711")
            app.profile4.ProfileSteps.tap(form.findViewById<View>(R.id.send_button))
            assertTrue(Started.texts(form).toString(), Started.waitUntil { form.isFinishing })
            assertTrue(server.store.find("tickets", "guid", "TK-901").get("more_fields").toString().contains("SN-4711"))
            Steps.returnResult(detail, form)
            assertTrue(Started.waitUntil { detail.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.edit).isVisible })

            // edited from the toolbar's overflow (Edit), the same ticket takes the new value as its newest message: no ticket is added
            Started.tapAt(WorkSteps.find(detail.findViewById(R.id.toolbar)) { (it.layoutParams as? ActionMenuView.LayoutParams)?.isOverflowButton == true }!!)
            Started.tapAt(WorkSteps.find(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView) { it is TextView && it.text == detail.getString(R.string.edit) }!!)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val edit = Started.next(detail, com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity::class.java)
            val field = { WorkSteps.find(edit.window.decorView) { it is EditText && it.isShown } as EditText? }
            assertTrue(Started.texts(edit).toString(), Started.waitUntil { field()?.text.toString() == "SN-4711" })
            field()!!.setText("SN-5522")
            Started.tapAt(edit.findViewById(R.id.send_button))
            assertTrue(Started.texts(edit).toString(), Started.waitUntil { edit.isFinishing })
            Steps.returnResult(detail, edit)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).contains("SN-5522") })
            assertTrue(server.store.find("tickets", "guid", "TK-901").get("more_fields").toString().contains("SN-5522"))
            // (the list holds the one ticket, now headed by the new value)
            val list = itTickets(main)
            assertTrue(Started.texts(list).toString(), Started.waitUntil { Started.texts(list).contains("SN-5522") } && !Started.texts(list).contains("My laptop does not start."))
        }
    }

    /** A ticket an administrator created for the user (seeded) opens on its detail, labelled so. */
    @Test
    fun aTicketCreatedByAnAdministratorOpensLabelledSo() {
        Started.server().use {
            val detail = openOwnTicket(category = "Office supplies", message = "A new chair was ordered for you.")
            val label = { detail.findViewById<TextView>(R.id.created_by_admin) }
            assertTrue(Started.waitUntil { label()?.isShown == true })
            assertEquals(SessionStore.getText("REQUEST_CREATED_BY_ADM").uppercase(), label().text.toString())
            assertTrue(label().height > 0 && label().getGlobalVisibleRect(Rect()))
            // its header, levels and composer lie one below another
            Started.assertLaidOut(detail.findViewById(android.R.id.content))
            // its owner's detail shows no level spinner
            assertTrue(WorkSteps.find(detail.window.decorView) { it is android.widget.Spinner && it.isShown } == null)
        }
    }

    /** The text of the QR code that [image] shows, or null while it shows none that reads. */
    private fun read(image: ImageView): String? {
        val bitmap = (image.drawable as? BitmapDrawable)?.bitmap ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return runCatching { QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text }.getOrNull()
    }

    /** A category's tickets (IT support unless named), from the profile's tickets tile. */
    private fun itTickets(main: Activity, category: String = "IT support"): TabsTicketsActivity {
        val categories = WorkSteps.openProfileTile(main, 201, ListCategoriesActivity::class.java)
        Started.waitUntil { WorkSteps.row(categories.window.decorView, category) != null }
        WorkSteps.row(categories.window.decorView, category)!!.performClick()
        return Started.next(categories, TabsTicketsActivity::class.java)
    }

    private fun openOwnTicket(main: Activity = Started.mainScreen(), category: String = "IT support", message: String = "My laptop does not start."): DetailTicketActivity {
        val tickets = itTickets(main, category)
        Started.waitUntil { WorkSteps.row(tickets.window.decorView, message) != null }
        Started.assertLaidOut(WorkSteps.row(tickets.window.decorView, message)!!)
        WorkSteps.row(tickets.window.decorView, message)!!.performClick()
        val detail = Started.next(tickets, DetailTicketActivity::class.java)
        assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).contains(message) })
        return detail
    }

    @Test
    fun aManagedTicketsRequestIsComparedWithTheOtherUsersRequests() {
        // Robolectric's spinner otherwise reports an extra selection on each setSelection, which the
        // device does not: the level spinner's first (skipped) event, then this one, reloads the
        // level and rebinds the list, whose spinner does it again, and the first layout never ends
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try { Started.server().use { server ->
            val category = server.store.find("ticket_categories", "name", "IT support")
            category.add("managers", JsonArray().apply { add("11") })
            category.add("manager_actions", JsonArray().apply { add(JsonObject().apply { addProperty("id", 11); addProperty("label", "Compare") }) })
            category.add("levels", JsonArray().apply {
                for ((id, name) in listOf(1 to "Team lead", 2 to "HR")) add(JsonObject().apply { addProperty("id", id); addProperty("name", name); addProperty("can_create", 1); add("messages", JsonArray()) })
            })
            for ((guid, user, days) in listOf(Triple("TK-902", "12", "2026-02-02" to "2026-02-04"), Triple("TK-903", "13", "2026-02-04" to "2026-02-06"))) {
                server.store.insert("tickets", JsonObject().apply {
                    addProperty("id_ticket", guid.substring(3)); addProperty("id_usuario", user); addProperty("guid", guid)
                    addProperty("created_at", "2026-01-06 10:00:00"); addProperty("id_ticketcategory", "1"); addProperty("categoryname", "IT support")
                    addProperty("id_status", 1); addProperty("statusname", "Pending"); addProperty("statuscolor", "#2196F3")
                    addProperty("labor_request_start_date", days.first); addProperty("labor_request_finish_date", days.second)
                })
            }
            val tickets = itTickets(Started.mainScreen())
            tickets.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view.performClick()
            assertTrue(Started.texts(tickets).toString(), Started.waitUntil { WorkSteps.row(tickets.window.decorView, "TK-902") != null })
            WorkSteps.row(tickets.window.decorView, "TK-902")!!.performClick()

            val detail = Started.next(tickets, DetailTicketActivity::class.java)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).contains("Team lead") })
            shadowOf(detail).clickMenuItem(R.id.options_icon)
            val compare = Started.next(detail, CompareVacationsActivity::class.java)
            // Luis's request on top, then his coworkers (their initials); Eva's meets it on the 4th
            assertTrue(Started.texts(compare).toString(), Started.waitUntil { Started.texts(compare).containsAll(listOf("LP", "AR", "ES")) })
            // Luis's card: he has no picture, his initials stand on a colour
            compare.findViewById<View>(R.id.container_layout).performClick()
            val card = ShadowDialog.getLatestDialog().window!!.decorView
            assertTrue(Started.texts(card).toString(), card.findViewById<View>(R.id.initials_container).isShown && Started.texts(card).containsAll(listOf("LP", "Luis Pardo")))
            // the initials stand in their circle, which has its size on screen
            val circle = card.findViewById<View>(R.id.initials_container)
            Started.idle()
            assertTrue(circle.height > 0 && circle.getGlobalVisibleRect(Rect()))
        } } finally { System.clearProperty("robolectric.useRealSpinnerSelection") }
    }
}
