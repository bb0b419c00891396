/*
 * Robolectric tests that start the app from another app's share intent (ACTION_SEND for text,
 * ACTION_SEND_MULTIPLE for pictures), sign in through that intent against a stub server, and
 * expect to land on MainLeftActivity, from which ShareActivity is opened. Each test opens its own
 * server in a use block, so the server is closed when the test ends. The first test only checks
 * which wall is offered. The second picks the wall, waits for the post form to open from the main
 * screen and for both uploads to be stored, then sends the post. It checks the stored post against
 * the uploads and looks for the post's card on the refreshed wall.
 */
package com.valtevel.brasarex.ui.share

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import app.areas.Steps
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.MediaPost
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A14: text or pictures shared to the app from another app go through the login to the share screen, which offers the groups the user can post to; pictures posted there reach the post. */
@RunWith(AppTestRunner::class)
class ShareActivityTest {

    @Test
    fun sharedTextReachesTheShareScreen() {
        Started.server().use {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this https://casebook.test/news")
            val main = Started.signIn(send, "marta@casebook.test", "marta-secret", "CASESHELL", MainLeftActivity::class.java)
            val share = Started.opened(main, ShareActivity::class.java)
            // the company's group whose wall takes posts
            Started.waitUntil { Started.texts(share).contains("Team wall") }
            // The result of waitUntil is not asserted, so this line repeats the check and shows
            // the screen's texts if it fails.
            assertTrue(Started.texts(share).toString(), Started.texts(share).contains("Team wall"))
        }
    }

    /** Two pictures shared from the gallery to the team's wall are posted with both. */
    @Test
    fun sharedPicturesArePostedOnTheChosenWall() {
        Started.server().use { server ->
            val pictures = (1..2).map { Uri.fromFile(File.createTempFile("shared$it", ".png").apply { File("src/main/res/drawable/attach_gallery.png").copyTo(this, true) }) }
            val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png").putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(pictures))
            val main = Started.signIn(send, "marta@casebook.test", "marta-secret", "CASESHELL", MainLeftActivity::class.java)
            val share = Started.opened(main, ShareActivity::class.java)
            Started.waitUntil { Started.texts(share).contains("Team wall") }
            Steps.clickText(share.window.decorView, "Team wall")
            Steps.clickText(share.window.decorView, "Posts")
            // Hands the share screen's result back to the main screen; the next line then expects
            // the post form to have opened from there.
            Steps.returnResult(main, share)
            val screen = Started.opened(main, AddStoryActivity::class.java)
            // Waits for one upload per shared picture, two in all, before the message is typed and
            // sent.
            Started.waitUntil { server.store.all("uploads").size() == 2 }
            Started.settled()
            screen.findViewById<EditText>(R.id.message).setText("From the fair")
            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }

            val post = WallSteps.stored(server, "posts", "text" to "From the fair").single()
            // Both lists are sorted, so the check ignores upload order: uploads stored as [b, a]
            // still match images [a, b].
            assertEquals((0..1).map { server.store.all("uploads")[it].asJsonObject.get("file_name").asString }.sorted(), post.getAsJsonArray("images").map { it.asString }.sorted())
            // the team's wall shows it with its pictures
            Steps.returnResult(main, screen)
            WallSteps.pullToRefresh(main)
            assertTrue(WallSteps.scrolledTo(main, "From the fair"))
            // A shown MediaPost inside the card means the post's pictures are drawn.
            assertTrue(Steps.find(WallSteps.card(main, "From the fair")) { it is MediaPost && it.isShown } != null)
        }
    }
}
