/*
 * Signs in once, drops the in-memory login, then launches the app as the launcher does. It checks
 * that the splash passes through a login that finishes itself and reaches a main screen showing
 * the wall's news. The sign-in must come before clearInstance, so that the session then exists
 * only in storage.
 */
package app.session

import android.content.Intent
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.dto.response.ResponseLogin
import com.valtevel.brasarex.ui.login.login.LoginActivity
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** A7: a signed-in user's next launch resumes the stored session, without the login. */
@RunWith(AppTestRunner::class)
class SessionResumeTest {

    @Test
    fun theNextLaunchOpensTheMainScreenOfTheStoredSession() {
        Started.server().use {
            Started.mainScreen()
            ResponseLogin.clearInstance() // a new process reads the session back from the store

            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
            val login = Started.next(splash, LoginActivity::class.java)
            // A finishing login means it handed on without asking for credentials.
            assertTrue(login.isFinishing)
            val main = Started.next(login, MainLeftActivity::class.java)

            Started.waitUntil { "Quarterly meeting on Friday" in Started.texts(main) }
            // Asserted again after the wait, with the screen's texts as the message, because
            // waitUntil's result is not checked.
            assertTrue(Started.texts(main).toString(), "Quarterly meeting on Friday" in Started.texts(main))
        }
    }
}
