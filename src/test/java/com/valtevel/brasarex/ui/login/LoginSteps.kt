package com.valtevel.brasarex.ui.login

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.areas.Steps
import app.tabs2.MenuTab
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.dto.response.ResponseLogin
import com.valtevel.brasarex.ui.login.client_code.ClientCodeActivity
import com.valtevel.brasarex.ui.login.login.LoginActivity
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.CompanyServer
import java.time.Duration

/** The sign-in screens' steps of [Started.mainScreen], for the tests that leave its path on the way. */
object LoginSteps {

    /** The client code screen, opened from the login screen's link. */
    fun clientCodeScreen(login: LoginActivity): ClientCodeActivity {
        login.findViewById<View>(R.id.client_code).performClick()
        return Started.next(login, ClientCodeActivity::class.java)
    }

    /**
     * The login of the company of [code] with [email] typed, once its sign-in button shows [label],
     * tapped.
     */
    fun providerSignIn(code: String, email: String, label: String): LoginActivity {
        val login = Started.withClientCode(code)
        login.findViewById<EditText>(R.id.et_identifier).setText(email)
        login.findViewById<View>(R.id.btn_next).performClick()
        val next = login.findViewById<View>(R.id.btn_next)
        Started.waitUntil { label in Started.texts(next) }
        assertTrue(Started.texts(next).toString(), label in Started.texts(next))
        next.performClick()
        return login
    }

    /** [email] is the device's Google account, which Google's credential provider (its stand-in) signs in with. */
    fun googleAccount(email: String) =
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(Account(email, "com.google"))

    /** [main] holds the session that the company's server opened for [userId]. */
    fun assertSignedIn(server: CompanyServer, main: MainLeftActivity, userId: String) =
        assertEquals(userId, server.store.find("sessions", "session_id", ResponseLogin.getInstance(main).sessionId)?.get("user_id")?.asString)

    /** The user logs off from [main]'s drawer (its Exit, confirmed): the login shows. */
    fun logOff(main: MainLeftActivity): LoginActivity {
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        Steps.find(main.findViewById(R.id.nav_view)) { it.tag is MenuTab }!!.performClick()
        (dialog { "Logoff msg" in it } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        while (shadowOf(main).nextStartedActivity?.component?.className.let { it != null && it != LoginActivity::class.java.name }) Unit
        return Started.next(main, LoginActivity::class.java)
    }

    /** The login shows [message] in a dialog and opens no main screen. */
    fun assertRefused(login: LoginActivity, message: String) {
        val dialog = dialog { message in it }
        assertTrue(shown(), dialog != null && message in texts(dialog))
        val started = generateSequence { shadowOf(login).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(started.toString(), MainLeftActivity::class.java.name in started)
    }

    /** The dialog that shows once [condition] holds on its texts, or the latest one. */
    fun dialog(condition: (List<String>) -> Boolean = { true }): Dialog? {
        Started.waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && condition(texts(it)) } == true }
        return ShadowDialog.getLatestDialog()
    }

    /** What the latest dialog shows, for a failing test's message. */
    fun shown(): String = ShadowDialog.getLatestDialog()?.let { texts(it).toString() } ?: "no dialog"

    fun texts(dialog: Dialog): List<String> = Started.texts(dialog.window!!.decorView)

    /** The add-account login that [from] opened: [user] signs in there and the user comes back to [from] with its result. */
    fun addAccount(from: Activity, user: String, password: String) {
        Steps.leave(from)
        val login = Started.opened(from, LoginActivity::class.java)
        typeLogin(login, user, password)
        Started.waitUntil { login.isFinishing }
        Steps.comeBack(from, login)
    }

    /** [user] typed on [login], then, once the company's answer shows the password row, [password]. */
    fun typeLogin(login: LoginActivity, user: String, password: String) {
        login.findViewById<EditText>(R.id.et_identifier).setText(user)
        login.findViewById<View>(R.id.btn_next).performClick()
        Started.waitUntil { login.findViewById<View>(R.id.layout_password).visibility == View.VISIBLE }
        login.findViewById<EditText>(R.id.et_password).setText(password)
        login.findViewById<View>(R.id.btn_next).performClick()
    }

    /** The account picker, once its rows show [names], chooses the account [id]. */
    fun pickAccount(names: List<String>, id: String) {
        val picker = ShadowDialog.getLatestDialog()
        assertTrue(shown(), Started.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); texts(picker).containsAll(names) })
        Steps.find(picker.window!!.decorView) { (it.tag as? ResponseLogin)?.id == id }!!.performClick()
        Started.idle()
    }
}
