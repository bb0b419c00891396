package com.valtevel.brasarex.ui.biometric

import android.content.Intent
import android.view.View
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.dto.response.ResponseLogin
import com.valtevel.brasarex.ui.login.login.LoginActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
            val session = ResponseLogin.getInstance(main).sessionId
            assertNotNull(server.store.find("sessions", "session_id", session))

            while (shadowOf(main).nextStartedActivity != null) Unit // what the main screen opened itself
            val lock = Robolectric.buildActivity(BiometricActivity::class.java, Intent(main, BiometricActivity::class.java)).setup().get()
            lock.findViewById<View>(R.id.cancel_button).performClick()

            Started.next(lock, LoginActivity::class.java)
            assertNull(server.store.find("sessions", "session_id", session))
        }
    }
}
