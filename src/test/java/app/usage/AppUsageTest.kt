package app.usage

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.profile4.ProfileSteps
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import com.melnenix.core.presentation.composeEntry.ComposeSteps
import com.melnenix.features.profile.main.data.InMemoryProfileStore
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * F4: the profile's app-usage tile opens the Compose entry host on the app-usage screen, which
 * shows the signed-in user's score as the server has it (seed.json): its activities and their totals.
 */
@RunWith(AppTestRunner::class)
class AppUsageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val store = InMemoryProfileStore()

    @Test
    fun theScoreTileOpensTheUsersAppUsage() {
        Started.server().use {
            ComposeSteps.stepFrames(compose)
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            assertTrue(store.holds("11", "11"))
            ProfileSteps.tapTile(main, 203)
            Started.next(main, ComposeEntryActivity::class.java)

            assertTrue(ComposeSteps.tree(compose), ComposeSteps.shows(compose, "Posts written"))
            assertTrue(compose.onAllNodes(hasText("+ 60")).fetchSemanticsNodes().isNotEmpty())
        }
    }
}
