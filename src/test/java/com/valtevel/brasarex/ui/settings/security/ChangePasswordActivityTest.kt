/*
 * Walks a signed-in user through changing her password and checks the result in the stub server's
 * users table. The changePassword helper opens the hub through menu item 4, opens the security
 * screen, fills all three fields and taps the inner container of the change button. It returns
 * without waiting, so each test then polls the store or looks for the error dialog. A correct
 * current password must replace the stored one; a wrong one must bring up the error, keep the
 * screen open and leave the stored value as it was.
 */
package com.valtevel.brasarex.ui.settings.security

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.login.LoginSteps
import com.valtevel.brasarex.ui.settings.SettingsActivity
import com.valtevel.brasarex.ui.settings.security.change_password.ChangePasswordActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A19: a signed-in user changes her password from the settings' security section. */
@RunWith(AppTestRunner::class)
class ChangePasswordActivityTest {

    /** From the home area's settings entry, the security section's change password, filled in. */
    private fun changePassword(current: String, new: String): ChangePasswordActivity {
        val main = Started.mainScreen()
        // The home must have loaded its feed before the menu item can be clicked.
        Started.waitUntil { "Quarterly meeting on Friday" in Started.texts(main) }
        shadowOf(main).clickMenuItem(4) // the home area's settings entry
        val settings = Started.next(main, SettingsActivity::class.java)
        settings.findViewById<View>(R.id.changePassword).performClick()
        val change = Started.next(settings, ChangePasswordActivity::class.java)

        change.findViewById<EditText>(R.id.current_password_input).setText(current)
        change.findViewById<EditText>(R.id.new_password_input).setText(new)
        // The confirmation gets the same text as the new password, so only the current-password
        // check can fail.
        change.findViewById<EditText>(R.id.confirm_password_input).setText(new)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the button's double-tap guard
        // The click goes to the inner container view, which holds the listener rather than the
        // outer button.
        change.findViewById<View>(R.id.change_button).findViewById<View>(R.id.container).performClick()
        return change
    }

    @Test
    fun theCurrentPasswordChangesToTheNewOne() {
        Started.server().use { server ->
            changePassword("ana-secret", "ana-new-secret")

            // Waiting for any change and then asserting the exact value makes a wrong saved value
            // fail with both values shown, rather than as a timeout.
            Started.waitUntil { server.store.find("users", "email", "ana@casebook.test").get("password").asString != "ana-secret" }
            assertEquals("ana-new-secret", server.store.find("users", "email", "ana@casebook.test").get("password").asString)
        }
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedAndKeepsTheOld() {
        Started.server().use { server ->
            val change = changePassword("not-her-password", "ana-new-secret")

            // dialog takes a predicate over its texts and returns null if no matching dialog is
            // showing.
            val dialog = LoginSteps.dialog { "Wrong password" in it }
            assertTrue(LoginSteps.shown(), dialog != null && "Wrong password" in LoginSteps.texts(dialog))
            // A refused change keeps the screen open so the user can retry.
            assertFalse(change.isFinishing)
            // The stored password still matches the original, so nothing was saved.
            assertEquals("ana-secret", server.store.find("users", "email", "ana@casebook.test").get("password").asString)
        }
    }
}
