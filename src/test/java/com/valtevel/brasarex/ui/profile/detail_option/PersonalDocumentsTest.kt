/*
 * Opens the signed-in user's own profile against a local test server, opens one of its tiles and
 * checks that the detail screen's texts come to include both document names the server returns.
 */
package com.valtevel.brasarex.ui.profile.detail_option

import app.profile4.ProfileSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** D8: the profile's documents tile lists the user's personal documents as the server has them. */
@RunWith(AppTestRunner::class)
class PersonalDocumentsTest {

    @Test
    fun theDocumentsTileListsThePersonalDocuments() {
        Started.server().use {
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val documents = ProfileSteps.openTile(main, 202, ProfileOptionDetailActivity::class.java)
            // The list fills after the screen opens, so the test waits first.
            Started.waitUntil { Started.texts(documents).containsAll(listOf("Payroll", "Contracts")) }
            println(Started.texts(documents))
            // The message is the screen's current text list, so a failure shows what was found
            // instead.
            assertTrue(Started.texts(documents).toString(), Started.texts(documents).containsAll(listOf("Payroll", "Contracts")))
        }
    }
}
