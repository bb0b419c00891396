package com.valtevel.brasarex

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.lacasadelascarcasas.casebook.R
import com.gun0912.tedpermission.TedPermissionActivity
import com.melnenix.core.config.domain.ConfigJavaHelper
import com.valtevel.brasarex.ui.login.client_code.ClientCodeActivity
import com.valtevel.brasarex.ui.login.login.LoginActivity
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.splash.SplashActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.CompanyServer

/**
 * The program's start, as the README's start command runs it: the launcher, the client code, a
 * seeded user's login and the main screen, against the company server's stand-in. Each screen it
 * passes is printed with its visible texts; the main screen is saved as target/start/main.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun launcherLeadsThroughClientCodeAndLoginToTheCompanysMainScreen() {
        CompanyServer.start(0).use { server ->
            KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java).updateHost(server.baseUrl() + "/")

            // the user allows what the app asks for (notifications, camera...) when the system asks
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
            show(splash)
            val login = next(splash, LoginActivity::class.java)

            login.findViewById<View>(R.id.client_code).performClick()
            val forResult = shadowOf(login).nextStartedActivityForResult
            shadowOf(login).nextStartedActivity
            val clientCode = Robolectric.buildActivity(ClientCodeActivity::class.java, forResult.intent).setup().get()
            show(clientCode)
            clientCode.findViewById<EditText>(R.id.code_input).setText("CASEBOOK")
            clientCode.findViewById<View>(R.id.check_button).performClick()
            waitUntil { clientCode.isFinishing }
            shadowOf(login).receiveResult(forResult.intent, shadowOf(clientCode).resultCode, shadowOf(clientCode).resultIntent)
            idle()
            show(login)

            // the identifier first: the company's answer shows the password row
            login.findViewById<EditText>(R.id.et_identifier).setText("ana@casebook.test")
            login.findViewById<View>(R.id.btn_next).performClick()
            waitUntil { login.findViewById<View>(R.id.layout_password).visibility == View.VISIBLE }
            show(login)
            login.findViewById<EditText>(R.id.et_password).setText("ana-secret")
            login.findViewById<View>(R.id.btn_next).performClick()
            val main = next(login, MainLeftActivity::class.java)
            // the home wall shows the company's post from the server
            waitUntil { texts(main).contains("Quarterly meeting on Friday") }
            show(main)
            save(main, File("target/start/main.png"))

            assertTrue(texts(main).toString(), texts(main).contains("Quarterly meeting on Friday"))
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
    }

    /** The activity that [from] starts next, built and shown. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        waitUntil {
            intent = intent ?: shadowOf(from).nextStartedActivity
            // TedPermission asks through its own screen, which answers at once for granted permissions
            if (intent?.component?.className == TedPermissionActivity::class.java.name) {
                Robolectric.buildActivity(TedPermissionActivity::class.java, intent).setup()
                intent = null
            }
            intent != null
        }
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { show(it) }
    }

    private fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) (v.text?.toString()?.trim() ?: "").ifBlank { v.hint?.toString() ?: "" }.takeIf { it.isNotBlank() }?.let(out::add)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    private fun show(activity: Activity) {
        println("== " + activity.javaClass.simpleName)
        texts(activity).forEach { println("   " + it) }
    }

    private fun save(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved " + file)
    }
}
