/*
 * Checks that pending terms open from the news screen and that their acceptance is stored on the
 * server. The test first turns on the legal-texts experiment and marks text 1 as answerable in the
 * server's store. It then opens the news screen and finds the terms item by walking the view tree.
 * Tapping the item opens the Compose entry screen, where the option row and the button are found
 * by their semantics. Last, the test waits for the server store to hold an answer and checks that
 * answer's fields.
 */
package app.legal

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import com.google.gson.JsonObject
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.whatsup.WhatsupActivity
import items.WhatsupItemContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * F6: the company's pending terms show on the news screen after the login; tapped, they open in
 * the Compose legal text detail, and the user's acceptance reaches the server.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h900dp")
class LegalTextTest {
    /**
     * The empty rule starts no activity of its own; it reads whichever Compose content the
     * activities launched by the test show.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Depth-first, parent before children: returns the view itself if p accepts it, otherwise the
     * first match among its children in child order, otherwise null.
     */
    private fun find(v: View, p: (View) -> Boolean): View? {
        if (p(v)) return v
        // The early return inside let stops the search at the first child subtree with a match, so
        // later siblings are never checked.
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }

    @Test
    fun thePendingTermsOpenFromTheNewsAndTheirAcceptanceIsStored() {
        // use closes the server even when an assertion throws; the store is edited before the main
        // screen starts, so the app's later requests see these values.
        Started.server().use { server ->
            server.store.`object`("server_experiments").getAsJsonObject("com.lacasadelascarcasas.casebook")
                .getAsJsonObject("android").addProperty("legal_texts", 1)
            // the company lets its users answer the terms (the screen's options are enabled)
            server.store.find("legal_texts", "id", "1").addProperty("allow_multiple_responses", 1)
            val main = Started.mainScreen()
            val news = Started.next(main, WhatsupActivity::class.java)
            val terms = find(news.window.decorView) { it is WhatsupItemContainer && Started.texts(it).contains("Terms of use") }
            // On failure the message lists every text on the news screen, showing why no terms
            // item matched.
            assertTrue(Started.texts(news).toString(), terms != null)
            terms!!.performClick()
            Started.next(news, ComposeEntryActivity::class.java)

            // waitUntil gives back whether the condition came true in time; on false, the assert
            // prints the whole unmerged semantics tree.
            val shown = Started.waitUntil { compose.onAllNodes(hasText("I accept the terms")).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(compose.onRoot(useUnmergedTree = true).printToString(), shown)
            // the first option's row ("I accept the terms"), then the send button below the options
            compose.onAllNodes(hasClickAction() and isEnabled()).onFirst().performClick()
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onFirst().performClick()
            // Waits for at least one stored answer; only the first is checked.
            Started.waitUntil { server.store.all("legal_answers").size() > 0 }
            val answer = server.store.all("legal_answers")[0].asJsonObject
            assertEquals("1", answer.get("legal_id").asString)
            assertEquals(1, answer.get("accepted").asInt)
        }
    }
}
