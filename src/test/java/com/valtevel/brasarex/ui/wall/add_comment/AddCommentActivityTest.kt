package com.valtevel.brasarex.ui.wall.add_comment

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** B4: a comment written from the wall's post card reaches the post on the server. */
@RunWith(AppTestRunner::class)
class AddCommentActivityTest {

    @Test
    fun commentWrittenFromThePostCardIsStoredOnThePost() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            WallSteps.card(main, "Quarterly meeting on Friday").findViewById<View>(R.id.button_action_story_comment).performClick()
            val screen = Started.next(main, AddCommentActivity::class.java)
            screen.findViewById<EditText>(R.id.comment_input).setText("Count me in #friday")
            // the user takes a while to write it (the send button ignores taps within a second of the last)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            WallSteps.click(screen.findViewById(R.id.send_button))
            Started.waitUntil { WallSteps.stored(server, "post_comments", "post_id" to "900", "user_id" to "11").isNotEmpty() }
            assertEquals("Count me in #friday", WallSteps.stored(server, "post_comments", "post_id" to "900", "user_id" to "11").single().get("text").asString)
        }
    }
}
