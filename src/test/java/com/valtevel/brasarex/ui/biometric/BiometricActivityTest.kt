/*
 * Checks what ends a biometric lock, under Robolectric with a test server. In the first test the
 * lock is started by hand over the main screen and its cancel button is clicked. The login must
 * follow, and the session's row must be gone from the server. In the second test the scheduler
 * asks for the lock for a result, and back is pressed on the lock. Its result is handed back, and
 * none of the activities the scheduler starts after that may be the main left screen.
 */
package com.valtevel.brasarex.ui.biometric

import android.content.Intent
import android.view.View
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.dto.response.ResponseLogin
import com.valtevel.brasarex.ui.login.login.LoginActivity
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.main.scheduler.MainSchedulerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences

/**
 * A7: cancelling the biometric lock logs the user out: the server ends the session and the login
 * shows. The lock is built as SessionManager.promptFingerprint starts it over the signed-in screen
 * (only the scheduler's main mode prompts it in the tree).
 */
@RunWith(AppTestRunner::class)
class BiometricActivityTest {

    @Test
    fun cancellingTheLockLogsOut() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            // The session id saved at login is the key later looked up in the server's sessions
            // store.
            val session = ResponseLogin.getInstance(main).sessionId
            assertNotNull(server.store.find("sessions", "session_id", session))

            // Empties the queue of activities the main screen started on its own, so they are not
            // taken for what follows the lock.
            while (shadowOf(main).nextStartedActivity != null) Unit // what the main screen opened itself
            val lock = Robolectric.buildActivity(BiometricActivity::class.java, Intent(main, BiometricActivity::class.java)).setup().get()
            lock.findViewById<View>(R.id.cancel_button).performClick()

            Started.next(lock, LoginActivity::class.java)
            assertNull(server.store.find("sessions", "session_id", session))
        }
    }

    @Test
    fun backOnTheSchedulersLockKeepsTheUserOutOfHome() {
        Started.server().use {
            // The flag is set before the sign-in, so the scheduler finds the lock turned on.
            AppPreferences.putBoolean("USE_FINGERPRINT_17", true) // Sergio turned the lock on before
            val scheduler = Started.signIn(Started.launcher(), "sergio@casebook.test", "sergio-secret", "CASESHELL", MainSchedulerActivity::class.java)
            Started.waitUntil { shadowOf(scheduler).peekNextStartedActivityForResult() != null }
            val forResult = shadowOf(scheduler).nextStartedActivityForResult
            assertEquals(BiometricActivity::class.java.name, forResult.intent.component!!.className)
            val lock = Robolectric.buildActivity(BiometricActivity::class.java, forResult.intent).setup().get()
            lock.onBackPressedDispatcher.onBackPressed()

            // Robolectric does not deliver results itself, so the lock's result code and intent
            // are passed back to the scheduler by hand.
            shadowOf(scheduler).receiveResult(forResult.intent, shadowOf(lock).resultCode, shadowOf(lock).resultIntent)
            Started.settled()
            // generateSequence stops at the first null, so this lists every activity the scheduler
            // started that was not yet read.
            val started = generateSequence { shadowOf(scheduler).nextStartedActivity }.map { it.component?.className }.toList()
            assertFalse(started.toString(), MainLeftActivity::class.java.name in started)
        }
    }
}
