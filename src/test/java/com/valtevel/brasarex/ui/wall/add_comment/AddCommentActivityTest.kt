package com.valtevel.brasarex.ui.wall.add_comment

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.profile4.ProfileSteps
import com.google.gson.JsonObject
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** B4: a comment written from the wall's post card, with a reaction of the company's, reaches the post on the server. */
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
            // the form's views lie one below another: a tap at the send button's centre sends
            Started.tapAt(screen.findViewById(R.id.send_button))
            Started.waitUntil { WallSteps.stored(server, "post_comments", "post_id" to "900", "user_id" to "11").isNotEmpty() }
            assertEquals("Count me in #friday", WallSteps.stored(server, "post_comments", "post_id" to "900", "user_id" to "11").single().get("text").asString)
            // its check mark shows and the form slides away
            assertTrue(Started.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); screen.isFinishing })
        }
    }

    @Test
    fun theReactionPickedFromTheCompanysListGoesWithTheComment() {
        Started.server().use { server ->
            for ((id, name) in listOf("501" to "Applause", "502" to "Idea")) server.store.insert("reactions", JsonObject().apply {
                addProperty("id", id); addProperty("company_id", "1"); addProperty("name", name); addProperty("image", "")
            })
            val main = Started.mainScreen()
            WallSteps.card(main, "Quarterly meeting on Friday").findViewById<View>(R.id.button_action_story_comment).performClick()
            val screen = Started.next(main, AddCommentActivity::class.java)
            // the reactions' list, which the screen asks the server for as it opens (the user looks again until it is in)
            var idea: View? = null
            Started.waitUntil {
                ShadowDialog.getLatestDialog()?.dismiss()
                screen.findViewById<View>(R.id.reaction_button).performClick()
                idea = WallSteps.withText((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView, "Idea")
                idea != null
            }
            while (!idea!!.hasOnClickListeners()) idea = idea!!.parent as View
            ProfileSteps.tap(idea!!)
            assertEquals("Idea", screen.findViewById<android.widget.TextView>(R.id.reaction_button).text.toString())
            screen.findViewById<EditText>(R.id.comment_input).setText("Let's vote on the agenda")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            WallSteps.click(screen.findViewById(R.id.send_button))
            Started.waitUntil { WallSteps.stored(server, "post_comments", "post_id" to "900", "reaction_id" to "502").isNotEmpty() }
            assertEquals("Let's vote on the agenda", WallSteps.stored(server, "post_comments", "post_id" to "900", "reaction_id" to "502").single().get("text").asString)
            assertTrue(Started.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); screen.isFinishing })
        }
    }
}
