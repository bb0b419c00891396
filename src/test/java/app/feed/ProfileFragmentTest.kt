package app.feed

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.areas.Steps
import app.popup2.PopupOptionType
import app.profile4.ProfileSteps
import com.valtevel.brasarex.beans.PopupOption
import com.valtevel.brasarex.dto.response.ResponseLogin
import com.valtevel.brasarex.ui.login.LoginSteps
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.valtevel.brasarex.utils.SessionStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
            // an ordinary profile has no deactivated profile's warning
            assertFalse(main.findViewById<View>(R.id.deactivated_text).isShown)
            assertTrue(main.findViewById<android.widget.ImageView>(R.id.fab).drawable != null)
        }
    }

    /** Ana adds Luis's account from her profile's options, which then offer the account picker with both: she switches to Luis's, and from his profile back to hers. */
    @Test
    fun anAccountAddedFromTheProfileIsChosenInItsPicker() {
        Started.server().use {
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            option(main, PopupOptionType.OPTION_ADD_SESSION)
            LoginSteps.addAccount(main, "luis@casebook.test", "luis-secret")
            option(main, PopupOptionType.OPTION_CHANGE_SESSION)
            LoginSteps.pickAccount(listOf("Ana Ruiz", "Luis Pardo"), "12")
            val luis = Started.opened(main, MainLeftActivity::class.java)
            assertEquals("12", ResponseLogin.getInstance(luis).id)
            ProfileSteps.openOwnProfile(luis)
            option(luis, PopupOptionType.OPTION_CHANGE_SESSION)
            LoginSteps.pickAccount(listOf("Ana Ruiz", "Luis Pardo"), "11")
            assertEquals("11", ResponseLogin.getInstance(Started.opened(luis, MainLeftActivity::class.java)).id)
        }
    }

    /** The profile's options menu (toolbar), its option [type] chosen. */
    private fun option(main: Activity, type: PopupOptionType) {
        shadowOf(main).clickMenuItem(R.id.options_icon)
        Started.idle()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow
        menu.performItemClick((0 until menu.listView!!.adapter.count).first { (menu.listView!!.adapter.getItem(it) as PopupOption).type == type })
        Started.idle()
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
