package com.valtevel.brasarex.ui.settings.security

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.settings.SettingsActivity
import com.valtevel.brasarex.ui.settings.security.change_password.ChangePasswordActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A19: a signed-in user changes her password from the settings' security section. */
@RunWith(AppTestRunner::class)
class ChangePasswordActivityTest {

    @Test
    fun theCurrentPasswordChangesToTheNewOne() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            Started.waitUntil { "Quarterly meeting on Friday" in Started.texts(main) }
            shadowOf(main).clickMenuItem(4) // the home area's settings entry
            val settings = Started.next(main, SettingsActivity::class.java)
            settings.findViewById<View>(R.id.changePassword).performClick()
            val change = Started.next(settings, ChangePasswordActivity::class.java)

            change.findViewById<EditText>(R.id.current_password_input).setText("ana-secret")
            change.findViewById<EditText>(R.id.new_password_input).setText("ana-new-secret")
            change.findViewById<EditText>(R.id.confirm_password_input).setText("ana-new-secret")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the button's double-tap guard
            change.findViewById<View>(R.id.change_button).findViewById<View>(R.id.container).performClick()

            Started.waitUntil { server.store.find("users", "email", "ana@casebook.test").get("password").asString != "ana-secret" }
            assertEquals("ana-new-secret", server.store.find("users", "email", "ana@casebook.test").get("password").asString)
        }
    }
}
