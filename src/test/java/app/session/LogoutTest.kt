package app.session

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.tabs2.MenuTab
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.dto.response.ResponseLogin
import com.valtevel.brasarex.ui.login.LoginSteps
import com.valtevel.brasarex.ui.login.login.LoginActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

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
            val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
            all(main.findViewById(R.id.nav_view)).first { it.tag is MenuTab }.performClick()

            val dialog = LoginSteps.dialog { "Logoff msg" in it } as AlertDialog
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            while (shadowOf(main).nextStartedActivity?.component?.className.let { it != null && it != LoginActivity::class.java.name }) Unit
            Started.next(main, LoginActivity::class.java)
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

    private fun all(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList())
}
