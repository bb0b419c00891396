/*
 * Robolectric test that gives profile 11 a card in the stub server, opens the user's own profile
 * and waits for the app to publish a dynamic launcher shortcut. The one shortcut's intent then
 * builds the cards screen directly. The test checks that the card's name shows, that the card row
 * is laid out, and that a tap on close finishes the screen.
 */
package com.valtevel.brasarex.utils

import android.content.pm.ShortcutManager
import android.view.View
import app.profile4.ProfileSteps
import com.google.gson.JsonParser
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.profile.detail_option.detail_card.ProfileCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * A13: once the signed-in user's profile (the drawer's profile item) shows cards, the app publishes
 * its "Personal card" launcher shortcut; launching it opens the user's cards, which its close closes.
 */
@RunWith(AppTestRunner::class)
class AppShortcutsTest {

    @Test
    fun theCardShortcutOpensTheUsersCards() {
        // The card is added to the profile before the sign-in, so it is there when the profile
        // loads.
        Started.server().use { server ->
            server.store.find("profiles", "id", "11").add("cards", JsonParser.parseString(
                """[{"name": "Parking", "code_type": 0, "code_content_visible": 1, "code_contents": [{"key": "plate", "value": "1234ABC"}]}]"""))
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)

            val shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)
            assertTrue(Started.waitUntil { shortcuts.dynamicShortcuts.isNotEmpty() })
            // single() throws unless there is exactly one dynamic shortcut.
            val card = shortcuts.dynamicShortcuts.single()
            assertEquals("Personal card", card.shortLabel.toString())

            // setup() takes the activity built from the shortcut's own intent through create,
            // start and resume.
            val cards = Robolectric.buildActivity(ProfileCardActivity::class.java, card.intent).setup().get()
            // The wait's result is not asserted; the next line reports the screen's texts if the
            // card never showed.
            Started.waitUntil { Started.texts(cards).contains("Parking") }
            assertTrue(Started.texts(cards).toString(), Started.texts(cards).contains("Parking"))
            Started.assertLaidOut(cards.findViewById<View>(R.id.card_item_name).parent as View)
            // a tap at the close closes the cards
            Started.tapAt(cards.findViewById(R.id.profile_card_close))
            // The close tap finishes the activity.
            assertTrue(cards.isFinishing)
        }
    }
}
