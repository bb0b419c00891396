/*
 * Robolectric test of the forgotten-password path. It starts with the identifier on the login,
 * then goes through the forgot screen, the verification screen with the code read from the
 * server's outbox, and the change screen. It ends by checking that the server stores the new
 * password's hash. Each screen is taken from the one before, so the steps must run in this order.
 */
package com.valtevel.brasarex.ui.login

import android.view.View
import android.widget.EditText
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.login.forgot_password.change_password.ChangePasswordActivity
import com.valtevel.brasarex.ui.login.forgot_password.forgot.ForgotActivity
import com.valtevel.brasarex.ui.login.forgot_password.verification_code.VerificationCodeForgotActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Lowercase hex of the MD5 digest, two characters per byte (byte 0x0a gives "0a"); the final check
 * compares the stored password with this form.
 */
private fun md5(text: String) = java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

/** A6: a user who forgot the password sets a new one with the code mailed to her. */
@RunWith(AppTestRunner::class)
class ForgotActivityTest {

    @Test
    fun theMailedCodeSetsANewPassword() {
        Started.server().use { server ->
            val login = Started.withClientCode()
            login.findViewById<EditText>(R.id.et_identifier).setText("luis@casebook.test")
            login.findViewById<View>(R.id.btn_next).performClick()
            // The forgot link shows only after the identifier step answers, so the tap waits for
            // it.
            Started.waitUntil { login.findViewById<View>(R.id.forgot_password).visibility == View.VISIBLE }
            Started.tapAt(login.findViewById(R.id.forgot_password))

            val forgot = Started.next(login, ForgotActivity::class.java)
            Started.assertLaidOut(forgot.findViewById(android.R.id.content))
            forgot.findViewById<EditText>(R.id.et_identifier).setText("luis@casebook.test")
            forgot.findViewById<View>(R.id.btn_next).performClick()

            val verification = Started.next(forgot, VerificationCodeForgotActivity::class.java)
            // Reads the reset code that the server mailed, so the test needs no user input to get
            // it.
            val code = server.store.find("outbox", "to", "luis@casebook.test").get("reset_code").asString
            verification.findViewById<EditText>(R.id.code_input).setText(code)
            verification.findViewById<View>(R.id.verify_button).performClick()

            val change = Started.next(verification, ChangePasswordActivity::class.java)
            Started.assertLaidOut(change.findViewById(android.R.id.content))
            change.findViewById<EditText>(R.id.et_password).setText("luis-new-secret")
            change.findViewById<EditText>(R.id.et_confirm_password).setText("luis-new-secret")
            change.findViewById<View>(R.id.btn_change).performClick()

            // If the change screen never finishes, the message gives the latest dialog's texts.
            assertTrue(LoginSteps.shown(), Started.waitUntil { change.isFinishing })
            assertEquals(md5("luis-new-secret"), server.store.find("users", "email", "luis@casebook.test").get("password").asString)
        }
    }
}
