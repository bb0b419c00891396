package com.valtevel.brasarex.ui.reports.detail_ticket

import android.view.View
import android.widget.EditText
import app.workhours.WorkSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.CommentView
import com.valtevel.brasarex.ui.reports.list_categories.ListCategoriesActivity
import com.valtevel.brasarex.ui.reports.list_tickets.TabsTicketsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** E3: the user opens their ticket, reads its messages and answers it; the server stores the answer. */
@RunWith(AppTestRunner::class)
class TicketDetailTest {

    @Test
    fun aTicketsDetailShowsItsMessagesAndSendsTheUsersAnswer() {
        Started.server().use { server ->
            val categories = WorkSteps.openProfileTile(Started.mainScreen(), 201, ListCategoriesActivity::class.java)
            Started.waitUntil { WorkSteps.row(categories.window.decorView, "IT support") != null }
            WorkSteps.row(categories.window.decorView, "IT support")!!.performClick()
            val tickets = Started.next(categories, TabsTicketsActivity::class.java)
            Started.waitUntil { WorkSteps.row(tickets.window.decorView, "My laptop does not start.") != null }
            WorkSteps.row(tickets.window.decorView, "My laptop does not start.")!!.performClick()

            val detail = Started.next(tickets, DetailTicketActivity::class.java)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).contains("My laptop does not start.") })
            val composer = WorkSteps.find(detail.window.decorView) { it is CommentView && it.visibility == View.VISIBLE }!!
            (WorkSteps.find(composer) { it is EditText } as EditText).setText("It still does not start")
            composer.findViewById<View>(R.id.send).performClick()

            val messages = { server.store.find("tickets", "guid", "TK-901").getAsJsonArray("messages") }
            assertTrue(Started.waitUntil { messages().size() == 2 })
            assertEquals("It still does not start", messages()[0].asJsonObject.get("message").asString)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).contains("It still does not start") })
        }
    }
}
