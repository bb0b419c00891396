package app.chat

import app.areas.Steps
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.CommentView
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** C5: a conversation of the main screen's chats opens on its chat; a message sent is stored and shows. */
@RunWith(AppTestRunner::class)
class ChatFragmentTest {

    @Test
    fun aMessageSentInAConversationIsStoredAndShows() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-8")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            Steps.clickText(main.window.decorView, "Sales team")
            val wall = Started.next(main, WallActivity::class.java)
            Started.waitUntil { wall.findViewById<CommentView>(R.id.comment_view)?.isShown == true }
            // the conversation's history has loaded (empty), from the cache and then from the
            // server, before the user writes: the server's answer replaces the list that shows
            Started.waitUntil { Started.texts(wall).contains("Chat empty msg") }
            Started.settled()
            val composer = wall.findViewById<CommentView>(R.id.comment_view)
            composer.getTextView().setText("See you at the stand-up")
            composer.findViewById<android.view.View>(R.id.send).performClick()
            Started.waitUntil { WallSteps.stored(server, "chat_messages", "area_id" to "12").isNotEmpty() }

            assertEquals("See you at the stand-up", WallSteps.stored(server, "chat_messages", "area_id" to "12", "user_id" to "11").single().get("message").asString)
            assertTrue(Started.texts(wall).toString(), WallSteps.scrolledTo(wall, "See you at the stand-up"))
        }
    }
}
