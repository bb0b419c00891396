package app.feed

import android.view.View
import android.widget.EditText
import app.areas.Steps
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.valtevel.brasarex.utils.SessionStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** D1: the drawer's profile item shows the signed-in user's profile as the server has it; the user changes their name there. */
@RunWith(AppTestRunner::class)
class ProfileFragmentTest {

    @Test
    fun theDrawersProfileItemShowsTheUsersProfile() {
        Started.server().use {
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            Started.waitUntil { Started.texts(main).contains("Ana Ruiz") }
            println(Started.texts(main))
            assertTrue(Started.texts(main).toString(), Started.texts(main).contains("Ana Ruiz"))
        }
    }

    @Test
    fun theUserChangesTheirNameFromTheProfilesHeader() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val name = { main.findViewById<View>(R.id.name_container) }
            assertTrue(Started.waitUntil { name()?.hasOnClickListeners() == true })
            ProfileSteps.tap(name())
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input).setText("Anabel")
            Steps.confirm()
            // stored as the user's name, and the header shows it
            assertTrue(Started.texts(main).toString(), Started.waitUntil {
                server.store.find("profiles", "id", "11").get("name").asString == "Anabel" && Started.texts(main).contains("Anabel Ruiz")
            })

            // an empty name is refused before anything is sent
            ProfileSteps.tap(name())
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input).setText("")
            Steps.confirm()
            assertTrue(Started.waitUntil { ShadowDialog.getLatestDialog()?.let { Started.texts(it.window!!.decorView).contains(SessionStore.getText("ERROR_NEED_VALUE")) } == true })
            assertEquals("Anabel", server.store.find("profiles", "id", "11").get("name").asString)
        }
    }
}
