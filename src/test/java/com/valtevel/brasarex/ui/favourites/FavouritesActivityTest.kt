/*
 * Robolectric test that starts the local company server, signs in, opens the favourites screen
 * straight from an intent and waits until the saved post's title shows among the screen's texts.
 */
package com.valtevel.brasarex.ui.favourites

import android.content.Intent
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** B7: the user's favourites, as the server keeps them (the screen has no launcher in the tree). */
@RunWith(AppTestRunner::class)
class FavouritesActivityTest {

    @Test
    fun favouritesListTheUsersSavedPost() {
        Started.server().use {
            val main = Started.mainScreen()
            // The screen is built and taken through its full lifecycle by Robolectric, with the
            // main screen as the intent's context, since no other screen in the app opens it.
            val favourites = Robolectric.buildActivity(FavouritesActivity::class.java, Intent(main, FavouritesActivity::class.java)).setup().get()
            Started.waitUntil { Started.texts(favourites).contains("Quarterly meeting on Friday") }
            // Repeats the wait's check so a timeout fails here, with the screen's texts as the
            // message.
            assertTrue(Started.texts(favourites).toString(), Started.texts(favourites).contains("Quarterly meeting on Friday"))
        }
    }
}
