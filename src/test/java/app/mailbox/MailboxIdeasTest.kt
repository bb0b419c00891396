/*
 * Adds an "Ideas" category to area 102 in the server store before the app starts, then opens that
 * area and selects the new tab. The test finds the "know more" control by its texts and taps it,
 * then expects the localized empty-anonymous-ideas text to appear. The category's type and
 * anonymity values are stored exactly as given.
 */
package app.mailbox

import app.areas.Steps
import app.workhours.WorkSteps
import com.google.gson.JsonParser
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.utils.SessionStore
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** An area's mailbox of ideas (a private wall) shows the summary of what the user sent; its "know more" opens the info box (mailbox_ideas). */
@RunWith(AppTestRunner::class)
class MailboxIdeasTest {

    @Test
    fun theMailboxOfIdeasShowsItsInfoBox() {
        Started.server().use { server ->
            server.store.find("areas", "id", "102").getAsJsonArray("categories").add(JsonParser.parseString(
                """{"id": "1024", "name": "Ideas", "type": 7, "anonymity_type": 1}"""))
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "102")
            // Waiting for a text the area already shows makes sure its tabs exist before one is
            // selected.
            assertTrue(Started.waitUntil { Started.texts(main).contains("Travel and expenses") })
            Steps.selectTab(main, "Ideas")
            // A lambda, so every call searches the current view tree; a match needs click
            // listeners and texts equal to exactly "?" followed by the localized know-more text,
            // in that order.
            val more = { WorkSteps.find(main.window.decorView) { it.hasOnClickListeners() && Started.texts(it) == listOf("?", SessionStore.getText("KNOW_MORE")) } }
            assertTrue(Started.texts(main).toString(), Started.waitUntil { more() != null })
            more()!!.performClick()
            assertTrue(Started.waitUntil { Started.texts(main).contains(SessionStore.getText("EMPTY_ANONYM_IDEAS")) })
        }
    }
}
