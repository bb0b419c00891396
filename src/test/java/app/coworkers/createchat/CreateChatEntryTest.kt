package app.coworkers.createchat

import app.areas.Steps
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Test
import org.junit.runner.RunWith

/**
 * C6: the conversations screen offers a new conversation while the server says coworkers are left to
 * talk to (api/chat/individual_chats), and it opens the create-chat screen.
 */
@RunWith(AppTestRunner::class)
class CreateChatEntryTest {

    @Test
    fun newConversationOpensTheCreateChatScreen() {
        Started.server().use {
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-8")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            // the menu's second option, after entering a meeting room
            Steps.pickFabOption(main, 1)
            Started.next(main, ComposeEntryActivity::class.java)
        }
    }
}
