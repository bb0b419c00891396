package com.valtevel.brasarex.ui.login

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.login.client_code.ClientCodeActivity
import com.valtevel.brasarex.ui.login.login.LoginActivity
import com.valtevel.brasarex.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The sign-in screens' steps of [Started.mainScreen], for the tests that leave its path on the way. */
object LoginSteps {

    /** From the launcher to the login screen (nobody signed in). */
    fun loginScreen(): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        return Started.next(splash, LoginActivity::class.java)
    }

    /** The client code screen, opened from the login screen's link. */
    fun clientCodeScreen(login: LoginActivity): ClientCodeActivity {
        login.findViewById<View>(R.id.client_code).performClick()
        return Started.next(login, ClientCodeActivity::class.java)
    }

    /** The login screen with the company of [code] chosen on the client code screen. */
    fun withClientCode(code: String = "CASEBOOK"): LoginActivity {
        val login = loginScreen()
        login.findViewById<View>(R.id.client_code).performClick()
        val forResult = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).nextStartedActivity
        val clientCode = Robolectric.buildActivity(ClientCodeActivity::class.java, forResult.intent).setup().get()
        clientCode.findViewById<EditText>(R.id.code_input).setText(code)
        clientCode.findViewById<View>(R.id.check_button).performClick()
        Started.waitUntil { clientCode.isFinishing }
        shadowOf(login).receiveResult(forResult.intent, shadowOf(clientCode).resultCode, shadowOf(clientCode).resultIntent)
        Started.idle()
        return login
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
