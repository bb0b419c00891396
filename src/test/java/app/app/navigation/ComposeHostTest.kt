package app.navigation

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import app.profile4.ProfileSteps
import com.google.gson.JsonObject
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import com.melnenix.core.presentation.composeEntry.ComposeSteps
import com.melnenix.features.profile.main.data.InMemoryProfileStore
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * F1: the Compose entry host runs the app's navigation graph. The profile's information tile opens
 * the host on the personal information; its history button moves the graph to the history of
 * changes (route ReviewRouteResponse) in the same host, and the history's back arrow returns to the
 * information instead of closing the host.
 */
@RunWith(AppTestRunner::class)
class ComposeHostTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val store = InMemoryProfileStore()

    private fun shows(text: String) = ComposeSteps.shows(compose, text).also { assertTrue(ComposeSteps.tree(compose), it) }

    @Test
    fun theHistoryOpensInTheHostAndItsBackArrowReturnsToTheInformation() {
        Started.server().use { server ->
            server.store.`object`("server_experiments").getAsJsonObject("com.lacasadelascarcasas.casebook")
                .getAsJsonObject("android").addProperty("personal_info", 1)
            server.store.find("profiles", "id", "11").getAsJsonArray("user_info_log")
                .add(JsonObject().apply { addProperty("text", "Phone changed"); addProperty("date", "2026-12-01") })
            ComposeSteps.stepFrames(compose)
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            assertTrue(store.holds("11", "11"))
            ProfileSteps.tapTile(main, 200)
            val host = Started.next(main, ComposeEntryActivity::class.java)
            shows("+34 600 000 111")

            compose.onNodeWithTag("fab_user_information_history").performClick()
            // the host's move between screens: its frames to the end
            ComposeSteps.frames(compose, 2_000)
            shows("Phone changed")
            // the history's top bar: its back arrow first
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onFirst().performClick()
            ComposeSteps.frames(compose, 2_000)

            shows("+34 600 000 111")
            assertFalse(host.isFinishing)
        }
    }
}
