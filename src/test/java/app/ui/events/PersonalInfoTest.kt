package app.ui.events

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.profile4.ProfileSteps
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import com.melnenix.core.presentation.composeEntry.ComposeSteps
import com.melnenix.features.profile.main.data.InMemoryProfileStore
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * F5: the profile's information tile opens the Compose personal information screen, which lists
 * the signed-in user's fields as the server has them; the user adds a field of a kind the server
 * offers; the server keeps it in the user's profile and the list shows it.
 */
@RunWith(AppTestRunner::class)
class PersonalInfoTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val store = InMemoryProfileStore()

    private fun shows(text: String) = ComposeSteps.shows(compose, text)

    @Test
    fun theUserAddsAFieldToTheirInformation() {
        Started.server().use { server ->
            server.store.`object`("server_experiments").getAsJsonObject("com.lacasadelascarcasas.casebook")
                .getAsJsonObject("android").addProperty("personal_info", 1)
            ComposeSteps.stepFrames(compose)
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            assertTrue(store.holds("11", "11"))
            ProfileSteps.tapTile(main, 200)
            Started.next(main, ComposeEntryActivity::class.java)

            shows("+34 600 000 111").let { assertTrue(ComposeSteps.tree(compose), it) }
            compose.onNodeWithTag("fab_add_user_information").performClick()
            shows("Office").let { assertTrue(ComposeSteps.tree(compose), it) }
            compose.onNodeWithText("Office").performClick()
            ComposeSteps.frames(compose)
            compose.onNodeWithTag("field_sub_screen_value").performTextInput("Madrid HQ")
            // the field's save button, below its value
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onLast().performClick()

            // kept in the user's profile, which the screen lists
            val fields = server.store.find("profiles", "id", "11").getAsJsonArray("user_info")
            assertTrue(Started.waitUntil { fields.any { it.asJsonObject.get("value").asString == "Madrid HQ" } })
            val added = fields.first { it.asJsonObject.get("value").asString == "Madrid HQ" }.asJsonObject
            assertEquals("Office", added.get("title").asString)
            assertEquals(0, added.get("hidden").asInt)
            // the dialog closed, its field with it
            assertTrue(Started.waitUntil { ComposeSteps.frames(compose, 100); compose.onAllNodesWithTag("field_sub_screen_value").fetchSemanticsNodes().isEmpty() })
            shows("Madrid HQ").let { assertTrue(ComposeSteps.tree(compose), it) }
        }
    }
}
