package com.valtevel.brasarex.ui.main

import android.app.Activity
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

/**
 * The launcher started with [launch] (a link, a shared item, a notification's tap, or the plain
 * launcher), the client code and the login, as Started.mainScreen walks them, to the main screen
 * that the user's company gives ([screen]), which receives what the launch carried.
 */
object Launch {

    fun <T : Activity> signIn(launch: Intent, user: String, password: String, code: String, screen: Class<T>): T {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val login = Started.next(splash, LoginActivity::class.java)
        login.findViewById<View>(R.id.client_code).performClick()
        val forResult = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).nextStartedActivity
        val clientCode = Robolectric.buildActivity(ClientCodeActivity::class.java, forResult.intent).setup().get()
        clientCode.findViewById<EditText>(R.id.code_input).setText(code)
        clientCode.findViewById<View>(R.id.check_button).performClick()
        Started.waitUntil { clientCode.isFinishing }
        shadowOf(login).receiveResult(forResult.intent, shadowOf(clientCode).resultCode, shadowOf(clientCode).resultIntent)
        Started.idle()
        login.findViewById<EditText>(R.id.et_identifier).setText(user)
        login.findViewById<View>(R.id.btn_next).performClick()
        Started.waitUntil { login.findViewById<View>(R.id.layout_password).visibility == View.VISIBLE }
        login.findViewById<EditText>(R.id.et_password).setText(password)
        login.findViewById<View>(R.id.btn_next).performClick()
        return Started.next(login, screen)
    }

    /** The screen of [type] that [from] opens, past the others it opens first (the what's up summary). */
    fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        Started.waitUntil {
            while (intent == null) {
                val next = shadowOf(from).nextStartedActivity ?: break
                if (next.component?.className == type.name) intent = next
            }
            intent != null
        }
        return Robolectric.buildActivity(type, intent!!).setup().get()
    }

    /**
     * The end of the shared element transition that [activity] was opened with (from a tile):
     * the platform runs it, Robolectric does not, so its listeners are told here.
     */
    fun endEnterTransition(activity: Activity) {
        val transition = activity.window.sharedElementEnterTransition ?: return
        val listeners = android.transition.Transition::class.java.getDeclaredField("mListeners").apply { isAccessible = true }
        (listeners.get(transition) as? List<*>)?.toList()?.forEach { (it as android.transition.Transition.TransitionListener).onTransitionEnd(transition) }
        Started.idle()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    fun launcher(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
}
