package com.valtevel.brasarex.ui.profile.digital_sign

import app.profile4.ProfileSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.profile.digital_sign.DigitalSignActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** D7: the profile's signatures tile lists the documents the user has to sign, from the server. */
@RunWith(AppTestRunner::class)
class DigitalSignTest {

    @Test
    fun theSignaturesTileListsTheDocumentsToSign() {
        Started.server().use {
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val screen = ProfileSteps.openTile(main, 213, DigitalSignActivity::class.java)
            Started.waitUntil { Started.texts(screen).any { it.contains("Employment contract annex") } }
            println(Started.texts(screen))
            assertTrue(Started.texts(screen).toString(), Started.texts(screen).any { it.contains("Employment contract annex") })
        }
    }
}
