/*
 * Checks three refusals in the sign-in flow: an unknown client code, a wrong registration code and
 * a password reset for an unknown e-mail. Each test drives the screens up to the step that fails.
 * It then calls assertShows to find a dialog carrying the server's message. After that it checks
 * that the next thing did not happen: the screen is still running, the following activity was not
 * started, or the server stored no user or outbox record. The started helper lists the activities
 * a screen has launched, and that is how the absence of the next step is proved.
 */
package com.valtevel.brasarex.ui.login

import android.view.View
import android.widget.EditText
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.login.create_account.register.RegisterActivity
import com.valtevel.brasarex.ui.login.create_account.verification.VerificationCodeActivity
import com.valtevel.brasarex.ui.login.forgot_password.forgot.ForgotActivity
import com.valtevel.brasarex.ui.login.forgot_password.verification_code.VerificationCodeForgotActivity
import com.valtevel.brasarex.ui.login.create_account.register_user.RegisterUserActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The sign-in screens' refusals: the server's message shows and the user stays on the step. */
@RunWith(AppTestRunner::class)
class SignInErrorPathsTest {

    /**
     * Looks for a dialog whose texts include the message. It asserts both that such a dialog
     * exists and that the message is among its texts, and LoginSteps.shown() describes the screen
     * if the assertion fails.
     */
    private fun assertShows(message: String) {
        val dialog = LoginSteps.dialog { message in it }
        assertTrue(LoginSteps.shown(), dialog != null && message in LoginSteps.texts(dialog))
    }

    /**
     * Robolectric's nextStartedActivity removes and returns the oldest pending started intent, or
     * null when none is left. generateSequence stops at that null, so the list holds every
     * activity started and not yet read, oldest first, as class names. An intent with no component
     * gives a null entry. A second call only sees activities started after the first.
     */
    private fun started(from: android.app.Activity) =
        generateSequence { shadowOf(from).nextStartedActivity }.map { it.component?.className }.toList()

    @Test
    fun anUnknownClientCodeIsRefused() {
        Started.server().use {
            // Reaches the client-code screen from the login screen.
            val clientCode = LoginSteps.clientCodeScreen(Started.loginScreen())
            clientCode.findViewById<EditText>(R.id.code_input).setText("NOSUCHCO")
            clientCode.findViewById<View>(R.id.check_button).performClick()

            // The refusal must leave the user on the client-code step, so the activity must not be
            // finishing.
            assertShows("Unknown client code")
            assertFalse(clientCode.isFinishing)
        }
    }

    @Test
    fun aWrongRegistrationCodeCreatesNoUser() {
        Started.server().use { server ->
            val login = Started.withClientCode()
            // Here the register link is clicked directly instead of tapped at its position.
            login.findViewById<View>(R.id.register).performClick()
            val register = Started.next(login, RegisterActivity::class.java)
            register.findViewById<EditText>(R.id.user_input).setText("nora@casebook.test")
            register.findViewById<View>(R.id.next_button).performClick()
            val verification = Started.next(register, VerificationCodeActivity::class.java)
            // The typed value is not the code the server mailed.
            verification.findViewById<EditText>(R.id.et_verify).setText("000000x")
            verification.findViewById<View>(R.id.btn_next).performClick()

            assertShows("Wrong code")
            // The list of started activities doubles as the failure message.
            val started = started(verification)
            assertFalse(started.toString(), RegisterUserActivity::class.java.name in started)
            // The refused code must not have created a user.
            assertNull(server.store.find("users", "email", "nora@casebook.test"))
        }
    }

    @Test
    fun anUnknownEmailGetsNoResetCode() {
        Started.server().use { server ->
            val login = Started.withClientCode()
            // An identifier must be sent first: the forgot-password link is only waited for after
            // that step answers.
            login.findViewById<EditText>(R.id.et_identifier).setText("luis@casebook.test")
            login.findViewById<View>(R.id.btn_next).performClick()
            Started.waitUntil { login.findViewById<View>(R.id.forgot_password).visibility == View.VISIBLE }
            login.findViewById<View>(R.id.forgot_password).performClick()
            val forgot = Started.next(login, ForgotActivity::class.java)
            // The reset screen gets a different address from the one used on the login screen, and
            // the server has no user for it.
            forgot.findViewById<EditText>(R.id.et_identifier).setText("nobody@casebook.test")
            forgot.findViewById<View>(R.id.btn_next).performClick()

            // The server's refusal shows, the verification step is not started, and the outbox
            // gets no record for that address.
            assertShows("Unknown e-mail")
            val started = started(forgot)
            assertFalse(started.toString(), VerificationCodeForgotActivity::class.java.name in started)
            assertNull(server.store.find("outbox", "to", "nobody@casebook.test"))
        }
    }
}
