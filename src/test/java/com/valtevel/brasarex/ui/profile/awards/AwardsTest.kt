package com.valtevel.brasarex.ui.profile.awards

import app.profile4.ProfileSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.profile.awards.awards_detail.AwardsDetailActivity
import com.valtevel.brasarex.ui.profile.awards.awards_list.AwardsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** D3: the profile's awards tile lists the award types; a type lists the awards the user received of it. */
@RunWith(AppTestRunner::class)
class AwardsTest {

    @Test
    fun anAwardTypeListsTheUsersAwardsOfIt() {
        Started.server().use {
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val awards = ProfileSteps.openTile(main, 209, AwardsActivity::class.java)
            assertTrue(Started.texts(awards).toString(), Started.waitUntil { Started.texts(awards).contains("Teamwork") })
            ProfileSteps.tapText(awards, "Teamwork")
            val detail = Started.next(awards, AwardsDetailActivity::class.java)
            Started.waitUntil { Started.texts(detail).any { it.contains("Great teammate") } }
            println(Started.texts(detail))
            assertTrue(Started.texts(detail).toString(), Started.texts(detail).any { it.contains("Great teammate") })
        }
    }
}
