/*
 * Opens the hosts panel as a TransparentComposeEntryActivity built straight from the login screen
 * with EnvironmentsPanelRouteKey, then drives its Compose UI through an empty compose rule. The
 * first test taps a listed server, then checks that the panel finishes and that the host held in
 * ConfigJavaHelper is that address. The second test adds another server of the dev tag to the stub
 * store and checks that a search narrows the list. Each test runs inside Started.server(), which
 * use closes at its end.
 */
package app.environments

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import com.melnenix.core.config.domain.ConfigJavaHelper
import com.melnenix.core.presentation.composeEntry.TransparentComposeEntryActivity
import com.valtevel.brasarex.AppTestRunner
import com.google.gson.JsonObject
import com.valtevel.brasarex.Started
import environments.EnvironmentsPanelRouteKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric

/**
 * F8: the login screen's hosts panel (its row shows only in the app's development builds, so the
 * intent the row's tap makes is built) lists the dev environments service's servers of a tag;
 * choosing one points the app's base URL at it and closes the panel.
 */
@RunWith(AppTestRunner::class)
class HostsPanelTest {
    /**
     * An empty rule owns no activity; it reaches the Compose content of the one Robolectric sets
     * up in each test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun choosingAServerPointsTheAppAtIt() {
        Started.server().use {
            val login = Started.loginScreen()
            val intent = TransparentComposeEntryActivity.createIntent(login, EnvironmentsPanelRouteKey)
            // setup() takes the activity through create, start and resume, so its Compose content
            // exists before the rule queries it.
            val panel = Robolectric.buildActivity(TransparentComposeEntryActivity::class.java, intent).setup().get()

            val server = "https://dev.casebook.test"
            // The servers come from the stub, so the row shows only after they are fetched;
            // waitUntil returns whether it did, and the assertion then prints the whole semantics
            // tree if it never did.
            val shown = Started.waitUntil { compose.onAllNodes(hasText(server)).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(), shown)
            compose.onNodeWithText(server).performClick()

            assertTrue(Started.waitUntil { panel.isFinishing })
            // The host is read back from the config held in the app's Koin, where it must equal
            // the tapped address.
            assertEquals(server, KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java).getHost())
        }
    }

    @Test
    fun theSearchKeepsTheServersWhoseAddressHoldsItWhateverItsCase() {
        Started.server().use {
            // A second server of the same tag, differing by its -b part, gives the search one row
            // to keep and one to drop.
            it.store.insert("dev_environments", JsonObject().apply { addProperty("tag", "dev"); addProperty("url", "https://dev-b.casebook.test") })
            val login = Started.loginScreen()
            Robolectric.buildActivity(TransparentComposeEntryActivity::class.java,
                TransparentComposeEntryActivity.createIntent(login, EnvironmentsPanelRouteKey)).setup()
            assertTrue(Started.waitUntil { compose.onAllNodes(hasText("https://dev-b.casebook.test")).fetchSemanticsNodes().isNotEmpty() })

            // Typed in upper case, so it matches the lowercase address only if the filter ignores
            // case.
            compose.onNode(hasSetTextAction()).performTextInput("DEV-B")
            // (then the keyboard's search key)
            compose.onNode(hasSetTextAction()).performImeAction()
            // Lets the search settle before the rows are counted.
            Started.idle()
            assertTrue(compose.onAllNodes(hasText("https://dev-b.casebook.test")).fetchSemanticsNodes().isNotEmpty())
            assertTrue(compose.onAllNodes(hasText("https://dev.casebook.test")).fetchSemanticsNodes().isEmpty())
        }
    }
}
