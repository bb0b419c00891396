package com.valtevel.brasarex.ui.main.messenger

import android.view.View
import android.view.ViewGroup
import app.feed.presenter.CompanyAreaFragment
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.main.scheduler.MainSchedulerActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A10: a user whose company runs the app in messenger mode (menu type 3) lands on the messenger
 * main screen, showing the conversations; one in scheduler mode (menu type 2) goes through the
 * scheduler's start-up to the main screen, whose tab bar leads with the schedule.
 */
@RunWith(AppTestRunner::class)
class MainModesTest {

    @Test
    fun messengerModeShowsTheConversations() {
        Started.server().use {
            val main = Started.signIn(Started.launcher(), "dora@casebook.test", "dora-secret", "CASESHELL", DorlaTraActivity::class.java)
            Started.waitUntil { main.supportFragmentManager.findFragmentById(R.id.contentMain) != null }
            assertFalse(main.isFinishing)
            assertTrue(main.supportFragmentManager.findFragmentById(R.id.contentMain) is CompanyAreaFragment)
        }
    }

    @Test
    fun schedulerModeLeadsToTheMainScreenWithTheScheduleTab() {
        Started.server().use {
            val scheduler = Started.signIn(Started.launcher(), "sergio@casebook.test", "sergio-secret", "CASESHELL", MainSchedulerActivity::class.java)
            val main = Started.opened(scheduler, MainLeftActivity::class.java)
            Started.waitUntil { main.findViewById<View>(R.id.contentMain) != null && tabs(main.window.decorView).isNotEmpty() }
            assertTrue(tabs(main.window.decorView).toString(), tabs(main.window.decorView).firstOrNull() == 4)
        }
    }

    /** The tab bar's tabs, by type, in order. */
    private fun tabs(view: View): List<Int> =
        (if (view.tag is Int && view.parent?.javaClass?.simpleName == "TabBar") listOf(view.tag as Int) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { tabs(view.getChildAt(it)) } else emptyList())
}
