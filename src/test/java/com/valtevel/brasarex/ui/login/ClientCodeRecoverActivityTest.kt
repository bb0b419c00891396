/*
 * Robolectric test that opens the client code screen from the login, asks for the code to be
 * recovered for an e-mail address and sends it. It then waits until the server's outbox holds a
 * mail to that address and checks the client code it carries.
 */
package com.valtevel.brasarex.ui.login

import android.view.View
import android.widget.EditText
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.login.client_code_recover.ClientCodeRecoverActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A3: the company's client code is mailed to a user who asks for it from the client code screen. */
@RunWith(AppTestRunner::class)
class ClientCodeRecoverActivityTest {

    @Test
    fun aUsersEmailGetsItsCompanysClientCode() {
        Started.server().use { server ->
            val clientCode = LoginSteps.clientCodeScreen(Started.loginScreen())
            clientCode.findViewById<View>(R.id.recover_button).performClick()
            val recover = Started.next(clientCode, ClientCodeRecoverActivity::class.java)
            recover.findViewById<EditText>(R.id.email_input).setText("eva@casebook.test")
            recover.findViewById<View>(R.id.send_button).performClick()

            // Waits for the mail first; the find below returns null before it exists, which would
            // end in a plain mismatch.
            Started.waitUntil { server.store.find("outbox", "to", "eva@casebook.test") != null }
            assertEquals("CASEBOOK", server.store.find("outbox", "to", "eva@casebook.test")?.get("client_code")?.asString)
        }
    }
}
