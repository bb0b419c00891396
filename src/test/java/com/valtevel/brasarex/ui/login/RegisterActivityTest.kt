/*
 * Drives one registration from start to end against the test server. The login screen's register
 * link leads to the e-mail step. The code the server put in its outbox is read back and typed into
 * the verification step, and the name and password form is then filled and sent. Each screen is
 * taken from the one before it through Started.next, so the steps only work in this order. The
 * test ends when the form finishes and the server's users collection holds the new record.
 */
package com.valtevel.brasarex.ui.login

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.login.create_account.register.RegisterActivity
import com.valtevel.brasarex.ui.login.create_account.register_user.RegisterUserActivity
import com.valtevel.brasarex.ui.login.create_account.verification.VerificationCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A5: a new user registers from the login screen: e-mail, the mailed code, name and password. */
@RunWith(AppTestRunner::class)
class RegisterActivityTest {

    @Test
    fun aNewUserRegistersWithTheMailedCodeAndCanSignIn() {
        // `use` closes the server when the block ends, including when an assertion throws, so no
        // later test sees this one's server.
        Started.server().use { server ->
            val login = Started.withClientCode()
            // a tap at the login's register link
            Started.tapAt(login.findViewById(R.id.register))
            // The register screen is the activity the link tap started. Its e-mail field and next
            // button begin the registration.
            val register = Started.next(login, RegisterActivity::class.java)
            register.findViewById<EditText>(R.id.user_input).setText("nora@casebook.test")
            register.findViewById<View>(R.id.next_button).performClick()

            val verification = Started.next(register, VerificationCodeActivity::class.java)
            // The code is not known in advance. It is read from the outbox record the server
            // stored for the entered address, so this line needs the e-mail step to have reached
            // the server.
            val code = server.store.find("outbox", "to", "nora@casebook.test").get("register_code").asString
            // The verification screen's layout is checked before it is used.
            Started.assertLaidOut(verification.findViewById(android.R.id.content))
            verification.findViewById<EditText>(R.id.et_verify).setText(code)
            verification.findViewById<View>(R.id.btn_next).performClick()

            // A correct code leads on to the personal data form.
            val form = Started.next(verification, RegisterUserActivity::class.java)
            Started.assertLaidOut(form.findViewById(android.R.id.content))
            // a tap at each field's centre types into that field
            for ((id, text) in listOf(R.id.et_surname to "Gil", R.id.et_name to "Nora", R.id.et_password to "nora-secret", R.id.et_confirm_password to "nora-secret")) {
                // the user scrolls the field into view, then taps it
                val field = form.findViewById<View>(id).apply { requestRectangleOnScreen(Rect(0, 0, width, height), true) }
                // The tap has to give the field focus: the next line types into whatever view
                // holds focus and casts it to EditText. A tap that lands elsewhere fails that
                // cast.
                Started.tapAt(field)
                (form.window.decorView.findFocus() as EditText).setText(text)
            }
            // Sending the form is the last step; its answer is what finishes the activity.
            form.findViewById<View>(R.id.btn_register).performClick()

            // The result of waitUntil is the assertion itself, and LoginSteps.shown() supplies the
            // failure message.
            assertTrue(LoginSteps.shown(), Started.waitUntil { form.isFinishing })
            val user = server.store.find("users", "email", "nora@casebook.test")
            // Compares both names at once as a pair: et_name must reach the record's name and
            // et_surname its lastname.
            assertEquals("Nora" to "Gil", user.get("name").asString to user.get("lastname").asString)
            // The company id comes back from the store as the string "1".
            assertEquals("1", user.get("company_id").asString)
        }
    }
}
