/*
 * Robolectric test that follows the what's up summary to its pending legal text, ticks the
 * acceptance box and continues. It then reads the server's legal_answers store until the
 * acceptance shows there.
 */
package com.valtevel.brasarex.ui.legal

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.whatsup.WhatsupActivity
import org.junit.Assert.assertEquals
import android.os.Looper
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A12: the legal text the what's up summary asks for opens; accepting it is stored by the server. */
@RunWith(AppTestRunner::class)
class LegalActivityTest {

    @Test
    fun acceptingThePendingLegalTextIsStored() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            val whatsup = Started.next(main, WhatsupActivity::class.java)
            // Runs the main looper's tasks that fall due within one second, before the wait for
            // the summary's item starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Started.waitUntil { Started.texts(whatsup).contains("Terms of use") }
            val item = all(whatsup.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Terms of use" }
            var clickable: View = item
            // Climbs from the item's text to the nearest ancestor with a click listener, since the
            // row takes the click; it stops at the root if no view has one.
            while (!clickable.hasOnClickListeners() && clickable.parent is View) clickable = clickable.parent as View
            clickable.performClick()
            val legal = Started.next(whatsup, LegalActivity::class.java)
            legal.findViewById<View>(R.id.accept_check).performClick()
            // Clicks the first view with a click listener in the continue button's subtree, the
            // button included.
            all(legal.findViewById(R.id.continue_button)).first { it.hasOnClickListeners() }.performClick()
            Started.waitUntil { server.store.all("legal_answers").size() > 0 }
            val answer = server.store.all("legal_answers").get(0).asJsonObject
            assertEquals("1", answer.get("legal_id").asString)
            // The first stored answer must be for legal text 1, with accepted set to 1.
            assertEquals(1, answer.get("accepted").asInt)
        }
    }

    /**
     * Lists a view and all its descendants in preorder, for example a root, then its first child
     * and that child's children, then the next child.
     */
    private fun all(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList())
}
