package com.valtevel.brasarex.ui.profile.evaluations

import app.profile4.ProfileSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.profile.evaluations.evaluations_group.EvaluationsGroupActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** D4: the profile's other users' evaluations tile lists the evaluations the user makes, from the server. */
@RunWith(AppTestRunner::class)
class EvaluationsTest {

    @Test
    fun theEvaluationsTileListsTheEvaluationsTheUserMakes() {
        Started.server().use {
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val screen = ProfileSteps.openTile(main, 207, EvaluationsGroupActivity::class.java)
            Started.waitUntil { Started.texts(screen).any { it.contains("Annual review 2026") } }
            println(Started.texts(screen))
            assertTrue(Started.texts(screen).toString(), Started.texts(screen).any { it.contains("Annual review 2026") })
        }
    }
}
