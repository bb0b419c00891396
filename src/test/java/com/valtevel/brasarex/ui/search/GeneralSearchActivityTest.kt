/*
 * Drives the main screen's search end to end against the started stub server: each test opens the
 * search from menu item 1, waits for its first answer, then types or taps and checks what the
 * results show or open. The searchFor helper holds the shared order of steps, opening the search,
 * waiting until the hashtags or the empty text have shown, then submitting the text. Each test
 * runs inside Started.server().use, so the server is closed however the test ends. The hashtag
 * test seeds its own post in the server's store before the main screen opens.
 */
package com.valtevel.brasarex.ui.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.home.WallSteps
import app.profile4.ProfileSteps
import com.google.gson.JsonObject
import com.lacasadelascarcasas.casebook.R
import com.melnenix.features.profile.main.data.InMemoryProfileStore
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.profile.ProfileActivity
import com.valtevel.brasarex.ui.wall.dalraVo.DalraVoActivity
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** B6: the main screen's search finds the company's posts, people, groups, documents and hashtags by what the user types or taps. */
@RunWith(AppTestRunner::class)
class GeneralSearchActivityTest {

    // the profile's store, which a profile the app reads fills (SQLCipher's on the device)
    @get:Rule
    val store = InMemoryProfileStore()


    @Test
    fun searchFromTheAreaMenuFindsThePostByItsWords() {
        // The post is not added here, so these words must come from the server's starting data.
        Started.server().use {
            val search = searchFor(Started.mainScreen(), "quarterly")
            assertTrue(Started.texts(search).toString(), WallSteps.scrolledTo(search, "Quarterly meeting on Friday"))
        }
    }

    @Test
    fun aCoworkerFoundByHisNameOpensOnHisProfile() {
        Started.server().use {
            // A lower-case part of the surname is enough, so the search has to match without
            // regard to case.
            val search = searchFor(Started.mainScreen(), "pardo")
            ProfileSteps.tap(WallSteps.card(search, "Luis Pardo"))
            // Started.opened is used rather than next, and the screen is then polled for the name,
            // because the profile fills in after it opens.
            val profile = Started.opened(search, ProfileActivity::class.java)
            assertTrue(Started.texts(profile).toString(), Started.waitUntil { Started.texts(profile).contains("Luis Pardo") })
        }
    }

    @Test
    fun aGroupOfTheUsersFoundByItsNameOpensOnItsWall() {
        Started.server().use {
            val search = searchFor(Started.mainScreen(), "sales")
            ProfileSteps.tap(WallSteps.card(search, "Sales team"))
            val wall = Started.opened(search, WallActivity::class.java)
            assertTrue(Started.texts(wall).toString(), Started.waitUntil { Started.texts(wall).contains("Sales team") })
        }
    }

    @Test
    fun aFolderOfTheLibraryFoundByItsNameOpensWithItsDocuments() {
        Started.server().use {
            // "polic" is only the start of "Policies", so this checks that a partial word still
            // finds the folder.
            val search = searchFor(Started.mainScreen(), "polic")
            ProfileSteps.tap(WallSteps.card(search, "Policies"))
            val folder = Started.opened(search, DalraVoActivity::class.java)
            // The folder's document title only appears once the folder's contents have loaded,
            // which is why the check polls.
            assertTrue(Started.texts(folder).toString(), Started.waitUntil { Started.texts(folder).contains("Travel policy") })
        }
    }

    @Test
    fun theCompanysHashtagsListedBeforeASearchFindTheirPosts() {
        Started.server().use { server ->
            server.store.insert("posts", JsonObject().apply {
                // Each pair becomes a string property of the row, including the ids and the
                // hashtag-bearing text.
                for ((k, v) in listOf("id" to "530", "company_id" to "1", "area_id" to "100", "user_id" to "12", "title" to "Bike to work",
                    "text" to "Bring your bikes on #friday", "date_utc" to "2026-01-12 08:00:00", "category_id" to "1000", "category_type" to "1")) addProperty(k, v)
            })
            val main = Started.mainScreen()
            // This is done before any text is typed, so the card tapped next is one of the listed
            // hashtags.
            shadowOf(main).clickMenuItem(1)
            val search = Started.next(main, GeneralSearchActivity::class.java)
            // before any text, the search lists the hashtags the company's posts use
            ProfileSteps.tap(WallSteps.card(search, "#friday"))
            assertTrue(Started.texts(search).toString(), WallSteps.scrolledTo(search, "Bike to work"))
        }
    }

    /**
     * This returns as soon as the search is submitted, so callers must wait for the results
     * themselves, as WallSteps.scrolledTo does.
     */
    private fun searchFor(main: MainLeftActivity, text: String): GeneralSearchActivity {
        shadowOf(main).clickMenuItem(1)
        val search = Started.next(main, GeneralSearchActivity::class.java)
        // the screen's first answer (the company's hashtags, or none) has come before the user searches
        Started.waitUntil { Started.texts(search).any { it == "No results found" || it.startsWith("#") } }
        search.findViewById<EditText>(R.id.search_input).apply {
            setText(text)
            // Sending IME_ACTION_SEARCH stands in for the keyboard's search key, so the screen's
            // editor-action handling runs rather than any button.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        return search
    }
}
