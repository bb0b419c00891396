package app.feed

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import app.home.WallSteps
import app.profile4.ProfileSteps
import com.google.gson.JsonObject
import com.lacasadelascarcasas.casebook.R
import com.melnenix.features.profile.main.data.InMemoryProfileStore
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.utils.Localizer
import com.valtevel.brasarex.ui.profile.ProfileActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubserver.CompanyServer

/** D1: a post's author opens on his profile, and the user follows him from it. */
@RunWith(AppTestRunner::class)
class ProfileFragmentFollowTest {

    // the profile's store, which a profile the app reads fills (SQLCipher's on the device)
    @get:Rule
    val store = InMemoryProfileStore()


    @Test
    fun aPostsAuthorOpensOnHisProfileAndTheUserFollowsHim() {
        Started.server().use { server ->
            // the company lets its users follow each other's personal walls; Luis posted on the home wall
            server.store.find("companies", "id", "1").addProperty("personal_wall_enabled", 1)
            val profile = openAuthor(server, "12", "Luis")
            // the profile's header, with its follow button, shows once the server has answered
            assertTrue(Started.texts(profile).toString(), Started.waitUntil { profile.findViewById<View>(R.id.follow_button)?.isShown == true })
            val follow = profile.findViewById<View>(R.id.follow_button)
            Started.assertLaidOut(follow)
            ProfileSteps.tap(follow)
            assertTrue(Started.waitUntil { WallSteps.stored(server, "follows", "user_id" to "11", "followed_id" to "12").isNotEmpty() })
            // the profile, fetched again, shows the user following him
            val following = Localizer.getText("FOLLOWING_BUTTON").uppercase()
            assertTrue(Started.texts(profile).toString(), Started.waitUntil { Started.texts(follow).contains(following) })
        }
    }

    /** A preregistered author who follows the user: his profile shows its edit button and the deactivated profile's warning. */
    @Test
    fun aPreregisteredAuthorWhoFollowsTheUserShowsBothOnHisProfile() {
        Started.server().use { server ->
            server.store.find("profiles", "id", "13").addProperty("preregistered", 1)
            server.store.insert("follows", JsonObject().apply { addProperty("user_id", "13"); addProperty("followed_id", "11") })
            val profile = openAuthor(server, "13", "Eva")
            assertTrue(Started.texts(profile).toString(), Started.waitUntil { profile.findViewById<View>(R.id.deactivated_text)?.isShown == true })
            // both with their size, on screen
            for (id in listOf(R.id.edit_button, R.id.deactivated_text)) profile.findViewById<View>(id).let {
                assertTrue(it.isShown && it.height > 0 && it.getGlobalVisibleRect(Rect()))
            }
        }
    }

    /** [name] (user [id]) posted on the home wall: the user opens his profile from the post. */
    private fun openAuthor(server: CompanyServer, id: String, name: String): ProfileActivity {
        server.store.insert("posts", JsonObject().apply {
            for ((k, v) in listOf("id" to "501", "company_id" to "1", "area_id" to "100", "user_id" to id, "title" to "Coffee with the new team",
                "text" to "Welcome!", "date_utc" to "2026-01-11 08:00:00", "category_id" to "1000", "category_type" to "5")) addProperty(k, v)
        })
        val main = Started.mainScreen()
        val card = WallSteps.card(main, "Coffee with the new team")
        ProfileSteps.tap(ProfileSteps.find(card) { it is TextView && it.text.toString() == name }!!)
        return Started.next(main, ProfileActivity::class.java)
    }
}
