package app.ui.events

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
 * offers, and the server keeps its value.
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

            assertTrue(Started.waitUntil { server.store.find("user_info", "value", "Madrid HQ") != null })
            val added = server.store.find("user_info", "value", "Madrid HQ")
            assertEquals(7, added.get("id_type_user_info").asInt)
            assertEquals(0, added.get("hidden").asInt)
        }
    }
}
