package com.valtevel.brasarex.ui.login

import android.app.Dialog
import android.view.View
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.login.client_code.ClientCodeActivity
import com.valtevel.brasarex.ui.login.login.LoginActivity
import org.robolectric.shadows.ShadowDialog

/** The sign-in screens' steps of [Started.mainScreen], for the tests that leave its path on the way. */
object LoginSteps {

    /** The client code screen, opened from the login screen's link. */
    fun clientCodeScreen(login: LoginActivity): ClientCodeActivity {
        login.findViewById<View>(R.id.client_code).performClick()
        return Started.next(login, ClientCodeActivity::class.java)
    }

    /** The dialog that shows once [condition] holds on its texts, or the latest one. */
    fun dialog(condition: (List<String>) -> Boolean = { true }): Dialog? {
        Started.waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && condition(texts(it)) } == true }
        return ShadowDialog.getLatestDialog()
    }

    /** What the latest dialog shows, for a failing test's message. */
    fun shown(): String = ShadowDialog.getLatestDialog()?.let { texts(it).toString() } ?: "no dialog"

    fun texts(dialog: Dialog): List<String> = Started.texts(dialog.window!!.decorView)
}
