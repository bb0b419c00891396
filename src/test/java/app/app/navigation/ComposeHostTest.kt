package app.navigation

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.profile2.ScreenProfile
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
import org.robolectric.Robolectric

/**
 * F1: the Compose entry host runs the app's navigation graph: from the Compose profile, a dashboard
 * section opens its screen in the same host (the personal information, route ReviewRouteRequest),
 * and that screen's back arrow returns to the profile instead of closing the host.
 */
@RunWith(AppTestRunner::class)
class ComposeHostTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val store = InMemoryProfileStore()

    companion object {
        // stray failures of other tests' coroutines are not this test's (the rule would report them)
        init { System.setProperty("kotlinx.coroutines.test.catchNonTestRelatedExceptions", "false") }
    }

    private fun shows(text: String) = ComposeSteps.shows(compose, text)

    @Test
    fun aSectionOpensInTheHostAndItsBackArrowReturnsToTheProfile() {
        Started.server().use {
            ComposeSteps.stepFrames(compose)
            val main = Started.mainScreen()
            val host = Robolectric.buildActivity(ComposeEntryActivity::class.java, ComposeEntryActivity.createIntent(main, ScreenProfile("11"))).setup().get()
            assertTrue(ComposeSteps.tree(compose), shows("Personal information"))

            compose.onNodeWithText("Personal information").performClick()
            // the host's move between screens: its frames to the end
            ComposeSteps.frames(compose, 2_000)
            assertTrue(ComposeSteps.tree(compose), shows("+34 600 000 111"))
            // the section's top bar: its back arrow first
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onFirst().performClick()
            ComposeSteps.frames(compose, 2_000)

            assertTrue(ComposeSteps.tree(compose), shows("Ana Ruiz"))
            assertFalse(host.isFinishing)
        }
    }
}
