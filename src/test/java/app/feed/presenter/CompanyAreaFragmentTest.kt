/*
 * Seeds the test server's store with a second wall area, which has one category and one post in
 * it, and links that area to company 1. It then opens the area from the main screen's side menu
 * and checks that the screen shows the area's post but not the home wall's post. All seeding
 * happens before Started.mainScreen, so the server already holds the area and the post when the
 * screen first loads.
 */
package app.feed.presenter

import app.areas.Steps
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** B1: an area opened from the main screen's side menu shows the wall of its own category. */
@RunWith(AppTestRunner::class)
class CompanyAreaFragmentTest {

    @Test
    fun areaFromTheMenuShowsItsOwnPosts() {
        // `use` closes the server when the block ends, and it does so even when an assertion
        // inside the block fails.
        Started.server().use { server ->
            // the company has a second wall area, "Sales news", with a post of Eva's
            server.store.insert("areas", JsonParser.parseString("""{"id": "109", "name": "Sales news", "type": 1,
                "interactive_enabled": 1, "priority": 3, "categories": [{"id": "1090", "name": "Deals", "type": 1, "interactive_enabled": 1}]}""").asJsonObject)
            (server.store.find("companies", "id", "1").get("areas") as JsonArray).add("109")
            // The area_id and category_id tie this post to the area "109" and its category "1090"
            // inserted above. Without them the post would belong to no area that the menu opens.
            server.store.insert("posts", JsonObject().apply {
                addProperty("company_id", "1"); addProperty("area_id", "109"); addProperty("user_id", "13")
                addProperty("title", "New client signed"); addProperty("text", "Welcome aboard, Acme.")
                addProperty("date_utc", "2026-01-11 08:00:00"); addProperty("category_id", "1090"); addProperty("category_type", 1)
            })
            // The screen is started only after both inserts, so its first load already contains
            // them.
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "109")
            // The result of waitUntil is not checked here. The assertTrue below repeats the check
            // and prints the texts seen if it fails.
            Started.waitUntil { Started.texts(main).contains("New client signed") }
            assertTrue(Started.texts(main).toString(), Started.texts(main).contains("New client signed"))
            // This is a post that the home-wall tests find on the main screen. It is absent here
            // only if the screen shows the area's own list and not the home wall's list.
            assertFalse(Started.texts(main).toString(), Started.texts(main).contains("Quarterly meeting on Friday"))
        }
    }
}
