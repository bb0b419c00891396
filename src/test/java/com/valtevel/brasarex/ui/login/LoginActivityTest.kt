/*
 * Robolectric tests of the login screen under a shadow of the identity client. They cover a wrong
 * password, which shows the server's message, and a two-step sign-in, which takes the mailed code.
 * They also cover a company's provider sign-in, which reaches the main screen for a known account
 * and is refused for an unknown one. Success is checked against the server's sessions store, and
 * failure by reading every started activity.
 */
package com.valtevel.brasarex.ui.login

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import msal.ShadowPublicClientApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A2: the login's error path; a company's Microsoft sign-in (its stand-in answers for the user's
 * account), to the main screen, or refused for an account the company doesn't have.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowPublicClientApplication::class])
class LoginActivityTest {

    /** Chrome is on the device: Microsoft's sign-in opens in it. */
    private fun chrome() = shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
        // Registering an enabled package under this name makes the package manager report the
        // browser as installed.
        packageName = "com.android.chrome"
        applicationInfo = ApplicationInfo().apply { packageName = "com.android.chrome"; enabled = true }
    })

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStaysOnTheLogin() {
        Started.server().use {
            val login = Started.withClientCode()
            LoginSteps.typeLogin(login, "ana@casebook.test", "not-her-password")

            // Waits for a showing dialog whose texts include the server's message; null if none
            // appears.
            val dialog = LoginSteps.dialog { "Wrong user or password" in it }
            assertTrue(dialog?.let(LoginSteps::texts).toString(), dialog != null && "Wrong user or password" in LoginSteps.texts(dialog))
            assertFalse(login.isFinishing)
            // Drains every activity the login started, so the check covers all of them, not only
            // the latest.
            val started = generateSequence { shadowOf(login).nextStartedActivity }.map { it.component?.className }.toList()
            assertFalse(started.toString(), MainLeftActivity::class.java.name in started)
        }
    }

    /** A user with two-step sign-in types the mailed code in the login's dialog and reaches the main screen. */
    @Test
    fun aTwoStepSignInTakesTheMailedCode() {
        Started.server().use { server ->
            server.store.find("users", "email", "luis@casebook.test").addProperty("two_factor", "1")
            val login = Started.withClientCode()
            LoginSteps.typeLogin(login, "luis@casebook.test", "luis-secret")
            // The code dialog is found by its mention of the user's address.
            val dialog = LoginSteps.dialog { it.any { t -> "luis@casebook.test" in t } } as AlertDialog
            Started.assertLaidOut(dialog.window!!.decorView)
            // The code typed is the login_code that the server put in its outbox for that user.
            dialog.findViewById<EditText>(R.id.etInputCode)!!.setText(server.store.find("outbox", "to", "luis@casebook.test").get("login_code").asString)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The session the main screen holds must belong to user 12.
            LoginSteps.assertSignedIn(server, Started.next(login, MainLeftActivity::class.java), "12")
        }
    }

    @Test
    fun microsoftSignsInTheCompanysUser() {
        Started.server().use { server ->
            chrome()
            // The company with client code CASEOFFICE shows this label on its next button once the
            // address is entered.
            val login = LoginSteps.providerSignIn("CASEOFFICE", "omar@office.casebook.test", "Login login 365 button")
            LoginSteps.assertSignedIn(server, Started.next(login, MainLeftActivity::class.java), "2421")
        }
    }

    @Test
    fun aMicrosoftAccountTheCompanyDoesNotHaveIsRefused() {
        Started.server().use {
            chrome()
            val login = LoginSteps.providerSignIn("CASEOFFICE", "nora@office.casebook.test", "Login login 365 button")
            // The refusal needs the dialog with this message and no main screen among the started
            // activities.
            LoginSteps.assertRefused(login, "No account for this user of Casebook Office")
        }
    }
}
