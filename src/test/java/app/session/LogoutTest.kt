package app.session

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.dto.response.ResponseLogin
import com.valtevel.brasarex.ui.login.LoginSteps
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A7: the session on the main screen: the drawer's Exit asks to log off and, confirmed, ends the
 * session on the server and shows the login; the app sent to the background and back keeps it.
 */
@RunWith(AppTestRunner::class)
class LogoutTest {

    @Test
    fun theDrawersExitLogsOff() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            val session = ResponseLogin.getInstance(main).sessionId
            Started.waitUntil { "Quarterly meeting on Friday" in Started.texts(main) }
            LoginSteps.logOff(main)
            assertNull(server.store.find("sessions", "session_id", session))
        }
    }

    @Test
    fun backFromTheBackgroundTheUserStaysSignedIn() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            val session = ResponseLogin.getInstance(main).sessionId
            Started.waitUntil { "Quarterly meeting on Friday" in Started.texts(main) }
            val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            repeat(100) { if (!main.isFinishing) { Started.idle(); Thread.sleep(30) } }

            assertFalse(main.isFinishing)
            assertNotNull(server.store.find("sessions", "session_id", session))
        }
    }
}
