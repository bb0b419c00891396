package com.valtevel.brasarex.ui.profile.vacations

import android.view.View
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.profile.vacations.vacation_request.ListVacationsRequestActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** D6: the vacations calendar, once the server's calendar is in, lists the user's vacation requests. */
@RunWith(AppTestRunner::class)
class VacationsTest {

    @Test
    fun theCalendarListsTheUsersRequests() {
        Started.server().use {
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val calendar = ProfileSteps.openTile(main, 205, VacationsActivity::class.java)
            val showRequests = calendar.findViewById<View>(R.id.show_requests_button)
            assertTrue("the requests button shows", Started.waitUntil { showRequests.visibility == View.VISIBLE })
            ProfileSteps.tap(showRequests)
            val requests = Started.next(calendar, ListVacationsRequestActivity::class.java)
            Started.waitUntil { Started.texts(requests).let { t -> listOf("Summer", "Christmas").all { n -> t.any { it.startsWith(n) } } } }
            println(Started.texts(requests))
            assertTrue(Started.texts(requests).toString(), Started.texts(requests).let { t -> listOf("Summer", "Christmas").all { n -> t.any { it.startsWith(n) } } })
        }
    }
}
