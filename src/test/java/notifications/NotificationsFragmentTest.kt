package notifications

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.tabs2.NotificationsTab
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A16: the drawer's notifications entry lists the user's notifications from the server, threaded by area. */
@RunWith(AppTestRunner::class)
class NotificationsFragmentTest {

    @Test
    fun drawerEntryListsTheUsersNotifications() {
        Started.server().use {
            val main = Started.mainScreen()
            Started.waitUntil { Started.texts(main).contains("Quarterly meeting on Friday") }
            val nav = main.findViewById<View>(R.id.nav_view)
            all(nav).first { it.tag is NotificationsTab }.performClick()
            Started.waitUntil { Started.texts(main).contains("Welcome to Casebook Demo") }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(main.supportFragmentManager.findFragmentById(R.id.contentMain) is NotificationsFragment)
            // the two notifications of the Home area are one thread: the newest, and one more
            assertTrue(Started.texts(main).toString(), Started.texts(main).containsAll(listOf("Welcome to Casebook Demo", "+1")))
        }
    }

    private fun all(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList())
}
