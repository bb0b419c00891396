package app.profile3

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.profile2.ScreenProfile
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import com.melnenix.core.presentation.composeEntry.ComposeSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * F2: the Compose profile (no launcher in the tree: built with the intent its callers would make,
 * signed in) shows the signed-in user's name from the server and the dashboard sections that the
 * profile enables (expenses, signatures).
 */
@RunWith(AppTestRunner::class)
class ComposeProfileTest {
    @get:Rule
    val compose = createEmptyComposeRule()


    @Test
    fun theComposeProfileShowsTheUsersNameAndSections() {
        Started.server().use {
            ComposeSteps.stepFrames(compose)
            val main = Started.mainScreen()
            Robolectric.buildActivity(ComposeEntryActivity::class.java, ComposeEntryActivity.createIntent(main, ScreenProfile("11"))).setup()

            val shown = ComposeSteps.shows(compose, "Ana Ruiz")
            val tree = ComposeSteps.tree(compose)
            assertTrue(tree, shown)
            for (section in listOf("Personal information", "Expenses notes", "My signatures")) {
                assertTrue(tree, compose.onAllNodes(hasText(section)).fetchSemanticsNodes().isNotEmpty())
            }
        }
    }

    /** A rule of the dashboard: another user's profile shows only its basic sections, none of the user's own. */
    @Test
    fun aCoworkersProfileShowsItsBasicSectionsOnly() {
        Started.server().use {
            ComposeSteps.stepFrames(compose)
            val main = Started.mainScreen()
            Robolectric.buildActivity(ComposeEntryActivity::class.java, ComposeEntryActivity.createIntent(main, ScreenProfile("12"))).setup()

            val shown = ComposeSteps.shows(compose, "Luis Pardo")
            val tree = ComposeSteps.tree(compose)
            assertTrue(tree, shown)
            assertTrue(tree, compose.onAllNodes(hasText("Profile awards")).fetchSemanticsNodes().isNotEmpty())
            for (section in listOf("My requests", "Settings")) {
                assertTrue(tree, compose.onAllNodes(hasText(section)).fetchSemanticsNodes().isEmpty())
            }
        }
    }

    /** A profile the server sends without its user info log still shows. */
    @Test
    fun aProfileWithoutAUserInfoLogStillShows() {
        Started.server().use { server ->
            server.store.find("profiles", "id", "12").remove("user_info_log")
            ComposeSteps.stepFrames(compose)
            val main = Started.mainScreen()
            Robolectric.buildActivity(ComposeEntryActivity::class.java, ComposeEntryActivity.createIntent(main, ScreenProfile("12"))).setup()

            assertTrue(ComposeSteps.tree(compose), ComposeSteps.shows(compose, "Luis Pardo"))
        }
    }
}
