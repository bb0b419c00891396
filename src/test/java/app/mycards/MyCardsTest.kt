package app.mycards

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import app.mycards.route.ScreenMyCards
import app.mycards.route.ScreenPostCard
import com.google.gson.JsonParser
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import com.melnenix.features.profile.main.data.ProfileTestSetup
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * F3: the user's personal cards (the profile's dashboard opens them: no launcher in the tree, so the
 * route it emits is built, signed in) come from the server's profile, each card with its code; a
 * posted card (no caller in the tree: its route built) draws its code, which the user can download.
 */
@RunWith(AppTestRunner::class)
class MyCardsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val setup = ProfileTestSetup()

    @Before
    fun start() = setup.start()

    @After
    fun stop() = setup.stop()

    @Test
    fun theUsersCardsShowWithTheirCodes() {
        setup.server.store.find("profiles", "id", "11").add("cards", JsonParser.parseString(
            """[{"name": "Parking", "code_type": 1, "code_content_visible": true, "code_contents": [{"key": "plate", "value": "1234ABC"}]}]"""))
        val main = Started.mainScreen()
        Robolectric.buildActivity(ComposeEntryActivity::class.java, ComposeEntryActivity.createIntent(main, ScreenMyCards("11"))).setup()

        val shown = Started.waitUntil { compose.onAllNodes(hasText("1234ABC")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onRoot(useUnmergedTree = true).printToString(), shown)
        // the card's picture and its code
        compose.onAllNodesWithContentDescription("Parking").assertCountEquals(2)
    }

    @Test
    fun aPostedCardDrawsItsCodeForDownload() {
        val main = Started.mainScreen()
        Robolectric.buildActivity(ComposeEntryActivity::class.java, ComposeEntryActivity.createIntent(main, ScreenPostCard("QR_CODE", "1234ABC"))).setup()

        // the download button turns on once the code is drawn
        val download = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and isEnabled()
        val drawn = Started.waitUntil { compose.onAllNodes(download).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onRoot(useUnmergedTree = true).printToString(), drawn)
    }
}
