package com.valtevel.brasarex.ui.profile.detail_option.detail_information.detail_information_log

import android.content.Intent
import com.google.gson.Gson
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.beans.ChangeLog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The change log screen (LogActivity), which no screen of the app opens: signed in, it is started with
 * an expense's change log, as the expense's own "change_log" carries it; its toolbar lies above the
 * list of changes, each showing who, when and what.
 */
@RunWith(AppTestRunner::class)
class LogActivityTest {

    @Test
    fun theChangeLogListsItsChangesBelowTheToolbar() {
        Started.server().use {
            val main = Started.mainScreen()
            val change = Gson().fromJson("""{"user_name": "Ana Ruiz", "date": "2026-01-05 10:00:00", "description": "Amount changed"}""", ChangeLog::class.java)
            val intent = Intent(main, LogActivity::class.java).putExtra("change_log", arrayListOf(change))
            val log = Robolectric.buildActivity(LogActivity::class.java, intent).setup().get()
            assertTrue(Started.texts(log).toString(), Started.waitUntil { Started.texts(log).any { it.contains("Amount changed") } })
            Started.assertLaidOut(log.findViewById(android.R.id.content))
        }
    }
}
