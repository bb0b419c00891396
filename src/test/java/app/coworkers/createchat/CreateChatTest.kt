package app.coworkers.createchat

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import app.areas.Steps
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.CommentView
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/**
 * C6: the chats' new conversation lists the coworkers the server gives (those the user has no
 * conversation with yet); the one picked gets a new conversation, whose first message is stored.
 */
@RunWith(AppTestRunner::class)
class CreateChatTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aCoworkerPickedForANewConversationGetsItsFirstMessage() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-8")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            // the menu's second option, after entering a meeting room
            Steps.pickFabOption(main, 1)
            val create = Started.next(main, ComposeEntryActivity::class.java)
            Steps.leave(main)

            // Luis already talks with Ana: only Eva is offered
            val shown = Started.waitUntil { compose.onAllNodes(hasText("Eva Sanz")).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(compose.onRoot(useUnmergedTree = true).printToString(), shown)
            assertTrue(compose.onAllNodes(hasText("Luis Pardo")).fetchSemanticsNodes().isEmpty())
            // searched for, the keyboard's search key keeps the typed text and its result
            compose.onNode(hasSetTextAction()).performTextInput("Eva")
            compose.onNode(hasSetTextAction()).performImeAction()
            Started.idle()
            compose.onNode(hasSetTextAction()).assert(hasText("Eva"))
            assertTrue(Started.waitUntil { compose.onAllNodes(hasText("Eva Sanz")).fetchSemanticsNodes().isNotEmpty() })
            compose.onAllNodes(hasText("Eva Sanz"))[0].performClick()
            Started.waitUntil { create.isFinishing }
            Steps.comeBack(main, create)
            // they have no conversation yet: the app asks to start one
            // (a loading dialog may show first)
            Started.waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && Started.texts(it.window!!.decorView).any { t -> t.contains("Eva Sanz") } } == true }
            assertTrue(ShadowDialog.getShownDialogs().map { Started.texts(it.window!!.decorView) }.toString(),
                Started.texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("Eva Sanz") })
            Steps.confirm()

            val wall = Started.next(main, WallActivity::class.java)
            Started.waitUntil { wall.findViewById<CommentView>(R.id.comment_view)?.isShown == true }
            val composer = wall.findViewById<CommentView>(R.id.comment_view)
            composer.getTextView().setText("Hi Eva, welcome aboard")
            composer.findViewById<android.view.View>(R.id.send).performClick()
            Started.waitUntil { WallSteps.stored(server, "chat_messages", "user_id" to "11").isNotEmpty() }

            val message = WallSteps.stored(server, "chat_messages", "user_id" to "11").single()
            assertEquals("Hi Eva, welcome aboard", message.get("message").asString)
            val conversation = server.store.find("groups", "id", message.get("area_id").asString)
            assertEquals(1, conversation.get("individual").asInt)
            assertTrue(server.store.find("users", "id", "13").getAsJsonArray("groups").any { it.asString == conversation.get("id").asString })
        }
    }
}
