package com.valtevel.brasarex.ui.main.navigation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.tabs2.GroupTab
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * A9: the main screen after the login: its loading ends, the drawer opens from the toolbar and an
 * area entry opens its area, a bottom tab opens its screen, and the working-hours entry's clock-in
 * button opens the clock-in dialog (Marta's company gives her the alerts tab and working hours).
 */
@RunWith(AppTestRunner::class)
class MainLeftActivityTest {

    @Test
    fun drawerTabsAndClockInOpenTheirScreens() {
        Started.server().use {
            val main = Started.mainScreen("marta@casebook.test", "marta-secret")
            Started.waitUntil { main.supportFragmentManager.findFragmentById(R.id.contentMain) != null }
            settle(main)
            assertFalse("the main screen stays", main.isFinishing)
            assertFalse("its loading ends", main.loadingDialog.isShowing)

            val drawer = all(main.window.decorView).first { it is DrawerLayout } as DrawerLayout
            val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
            settle(main)
            assertTrue("the drawer opens", drawer.isDrawerOpen(GravityCompat.START))
            val nav = main.findViewById<View>(R.id.nav_view)
            assertTrue(texts(nav).toString(), texts(nav).containsAll(listOf("Home", "People")))

            all(nav).first { (it.tag as? GroupTab)?.companyArea?.name == "People" }.performClick()
            settle(main)
            assertFalse("the drawer closes", drawer.isDrawerOpen(GravityCompat.START))
            assertTrue(Started.texts(main).toString(), Started.texts(main).contains("People"))

            // the alerts tab of the bottom bar shows the notifications
            val tabs = all(main.findViewById(R.id.tab_bar)).filter { it.tag == 3 }
            tabs.first().performClick()
            settle(main)
            assertTrue(main.supportFragmentManager.findFragmentById(R.id.contentMain) is notifications.NotificationsFragment)

            // the working-hours entry's clock-in button opens the clock-in dialog
            val clockIn = all(nav).first { it.tag is app.tabs2.ScheduleRegistryTab }.findViewById<View>(R.id.complementary_icon)
            clockIn.performClick()
            settle(main)
            assertTrue("the clock-in dialog shows", main.helper != null && main.helper.isDialogShowing)
        }
    }

    /** Lets a second pass, the screen drawn each frame (the drawer slides as it is drawn). */
    private fun settle(main: MainLeftActivity) {
        val root = main.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            root.draw(canvas)
        }
    }

    private fun texts(view: View): List<String> = all(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun all(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList())
}
