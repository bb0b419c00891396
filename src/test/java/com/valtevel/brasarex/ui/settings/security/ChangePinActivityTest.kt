package com.valtevel.brasarex.ui.settings.security

import app.profile4.ProfileSteps
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.login.LoginSteps
import com.valtevel.brasarex.ui.settings.SettingsActivity
import com.valtevel.brasarex.ui.settings.security.change_pin.ChangePinActivity
import com.valtevel.brasarex.utils.CommonUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.CompanyServer

/** A19: a user who has a security PIN changes it from the settings' security section. */
@RunWith(AppTestRunner::class)
class ChangePinActivityTest {

    /**
     * Ana's PIN is 1234; her profile's settings tile opens the settings, whose security section
     * (shown as her profile has it) opens the PIN's screen.
     */
    private fun changePin(server: CompanyServer): ChangePinActivity {
        server.store.insert("personal_pins", JsonObject().apply { addProperty("user_id", "11"); addProperty("pin", CommonUtils.md5("1234")) })
        val main = Started.mainScreen()
        ProfileSteps.openOwnProfile(main)
        val settings = ProfileSteps.openTile(main, 204, SettingsActivity::class.java)
        assertTrue(Started.waitUntil { settings.findViewById<View>(R.id.change_security_pin)?.isShown == true })
        // the user scrolls the row into view and taps it
        val row = settings.findViewById<View>(R.id.change_security_pin).apply { requestRectangleOnScreen(Rect(0, 0, width, height), true) }
        Started.tapAt(row)
        return Started.next(settings, ChangePinActivity::class.java)
    }

    /** The old PIN (or the mailed code), the new one and its confirmation, sent. */
    private fun submit(change: ChangePinActivity, first: String, new: String, confirm: String = new) {
        change.findViewById<EditText>(R.id.pin_input).setText(first)
        change.findViewById<EditText>(R.id.current_pin_input).setText(new)
        change.findViewById<EditText>(R.id.confirm_pin_input).setText(confirm)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the button's double-tap guard
        change.findViewById<View>(R.id.change_button).findViewById<View>(R.id.container).performClick()
    }

    private fun pin(server: CompanyServer) = server.store.find("personal_pins", "user_id", "11").get("pin").asString

    @Test
    fun theSecurityPinChangesToTheNewOne() {
        Started.server().use { server ->
            submit(changePin(server), "1234", "5678")

            Started.waitUntil { pin(server) == CommonUtils.md5("5678") }
            assertEquals(CommonUtils.md5("5678"), pin(server))
        }
    }

    /** The screen's checks: a confirmation that differs, or a new PIN equal to the old, sends nothing. */
    @Test
    fun aMismatchedOrUnchangedPinIsRefusedOnTheScreen() {
        Started.server().use { server ->
            val change = changePin(server)
            submit(change, "1234", "5678", "5679")
            assertTrue(LoginSteps.shown(), LoginSteps.dialog { it.any { t -> "Register form error pin diff" in t } } != null)
            LoginSteps.dialog()!!.dismiss()
            submit(change, "1234", "1234")
            assertTrue(LoginSteps.shown(), LoginSteps.dialog { it.any { t -> "Register form same pin" in t } } != null)
            assertEquals(CommonUtils.md5("1234"), pin(server))
        }
    }

    /** A forgotten PIN: the link mails a code, with which the reopened screen sets the new PIN. */
    @Test
    fun aForgottenPinIsReplacedWithTheMailedCode() {
        Started.server().use { server ->
            val change = changePin(server)
            change.findViewById<View>(R.id.forgot_pin_text).performClick()
            (LoginSteps.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val reset = Started.opened(change, ChangePinActivity::class.java)
            val code = server.store.find("pin_codes", "user_id", "11").get("code").asString

            submit(reset, code, "2468")
            Started.waitUntil { pin(server) == CommonUtils.md5("2468") }
            assertEquals(CommonUtils.md5("2468"), pin(server))
        }
    }
}
