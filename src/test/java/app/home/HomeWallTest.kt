package app.home

import android.view.View
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** B2: the home wall of the main screen, each action through its card to the server's stand-in. */
@RunWith(AppTestRunner::class)
class HomeWallTest {

    @Test
    fun likingAPostOnTheHomeWallStoresTheLike() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            val card = WallSteps.card(main, "Quarterly meeting on Friday")
            card.findViewById<View>(R.id.button_action_story_like).performClick()
            Started.waitUntil { WallSteps.stored(server, "post_likes", "user_id" to "11", "post_id" to "900").isNotEmpty() }
            assertEquals(1, WallSteps.stored(server, "post_likes", "user_id" to "11", "post_id" to "900").size)
        }
    }
}
