/*
 * Runs two award flows against the test server. In the first, the user opens their own awards from
 * the profile tile 209, goes on to the catalog and a product, exchanges coins for it, and finds
 * the exchange pending under the catalog's second tab. In the second, seeded awards and a wall
 * post lead from a coworker's name to their profile and awards; the user votes on one award type's
 * detail, and the server's voters list and the row's count are checked. Each screen comes from the
 * previous one through Started.next, and the server's stored records confirm each action.
 */
package com.valtevel.brasarex.ui.profile.awards

import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valtevel.brasarex.ui.profile.ProfileActivity
import androidx.appcompat.app.AlertDialog
import app.areas.Steps
import app.home.WallSteps
import com.google.android.material.tabs.TabLayout
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.profile.awards.awards_detail.AwardsDetailActivity
import com.valtevel.brasarex.ui.profile.awards.awards_list.AwardsActivity
import com.valtevel.brasarex.utils.SessionStore
import com.valtevel.brasarex.ui.profile.awards.catalog_tabs.TabsCatalogActivity
import com.valtevel.brasarex.ui.profile.awards.detail_product.DetailProductActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** D3: the user exchanges the coins of the awards received for a product of the catalog, or votes for a coworker's award. */
@RunWith(AppTestRunner::class)
class AwardsTest {

    @Test
    fun theUserExchangesCoinsForAProductOfTheCatalog() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            // The awards screen is the activity opened by profile tile 209.
            val awards = ProfileSteps.openTile(main, 209, AwardsActivity::class.java)
            val catalogButton = awards.findViewById<View>(R.id.action_button)
            // The catalog button shows only once the awards have loaded.
            assertTrue(Started.texts(awards).toString(), Started.waitUntil { catalogButton.isShown })
            // the awards' answers have all come: the button can show before the last one sets its action
            Started.settled()
            // The awards screen's layout is checked once every answer has arrived.
            Started.assertLaidOut(awards.findViewById<ViewGroup>(android.R.id.content))
            ProfileSteps.tap(catalogButton)
            val catalog = Started.next(awards, TabsCatalogActivity::class.java)
            // The catalog fills in after opening, so the test waits for the product's title.
            assertTrue(Started.texts(catalog).toString(), Started.waitUntil { Started.texts(catalog).contains("Extra day off") })
            ProfileSteps.tap(WallSteps.card(catalog, "Extra day off"))
            val product = Started.next(catalog, DetailProductActivity::class.java)
            // scrolled to its end, the instructions lie clear of the exchange button
            val instructions = product.findViewById<View>(R.id.instructions)
            // Both views must show before scrolling, or the scroll and the overlap check below
            // would measure an unfinished layout.
            assertTrue(Started.waitUntil { instructions.isShown && product.findViewById<View>(R.id.exchange_button).isShown })
            (instructions.parent.parent.parent as ScrollView).let { it.scrollTo(0, it.getChildAt(0).height) }
            // Lets the scroll and the layout it causes run before the positions are measured.
            Started.idle()
            // A view's visible rectangle in window coordinates. Two of these are compared next.
            val seen = { v: View -> Rect().also { v.getGlobalVisibleRect(it) } }
            // Rect.intersects is false when the rectangles do not overlap, so the instructions
            // must not run under the button.
            assertTrue(!Rect.intersects(seen(instructions), seen(product.findViewById(R.id.exchange_button))))
            ProfileSteps.tap(product.findViewById(R.id.exchange_button))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The exchange is proved by a conversions record pairing user 11 with product 401.
            assertTrue(Started.waitUntil { WallSteps.stored(server, "conversions", "user_id" to "11", "product_id" to "401").isNotEmpty() })
            // the exchange's success shows
            val done = SessionStore.getText("EXCHANGE_SUCCESSFUL")
            // The success text shows in the newest dialog, which replaces the confirmation.
            assertTrue(Started.waitUntil { Started.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(done) })
            // "My exchanges" lists it, pending delivery
            catalog.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
            val pending = SessionStore.getText("PENDING_DELIVERY")
            // The exchanged product and the pending-delivery text must both appear in that list.
            assertTrue(Started.texts(catalog).toString(), Started.waitUntil { Started.texts(catalog).containsAll(listOf("Extra day off", pending)) })
        }
    }

    @Test
    fun theUserVotesForACoworkersAward() {
        Started.server().use { server ->
            // Luis holds an award that needs 3 votes, another of another type, and posted on the home wall
            server.store.insert("awards", JsonObject().apply {
                for ((k, v) in listOf("id" to "512", "user_id" to "12", "from_user_id" to "13", "title" to "Bright idea", "date" to "2026-01-07")) addProperty(k, v)
                addProperty("value", 80)
                addProperty("total_votes", 3)
                add("voters", JsonArray())
                add("award_type", JsonObject().apply { addProperty("type", 2); addProperty("name", "Innovation") })
            })
            // This award has type 1. The detail must leave it out, because it lists only the type
            // that was tapped.
            server.store.insert("awards", JsonObject().apply {
                for ((k, v) in listOf("id" to "93800", "user_id" to "12", "from_user_id" to "13", "title" to "Great teammate", "date" to "2026-01-08")) addProperty(k, v)
                addProperty("total_votes", 3)
                add("award_type", JsonObject().apply { addProperty("type", 1); addProperty("name", "Teamwork") })
            })
            // The post gives the main wall a card with the coworker's name on it, which is the way
            // to that coworker's profile.
            server.store.insert("posts", JsonObject().apply {
                for ((k, v) in listOf("id" to "513", "company_id" to "1", "area_id" to "100", "user_id" to "12", "title" to "Our new idea box",
                    "date_utc" to "2026-01-11 08:00:00", "category_id" to "1000", "category_type" to "5")) addProperty(k, v)
            })
            val main = Started.mainScreen()
            // Tapping the author's name in the card opens their profile.
            ProfileSteps.tap(ProfileSteps.find(WallSteps.card(main, "Our new idea box")) { it is TextView && it.text.toString() == "Luis" }!!)
            val profile = Started.next(main, ProfileActivity::class.java)
            // The profile's tiles arrive after it loads, so the test waits for view 209 before
            // opening it.
            assertTrue(Started.texts(profile).toString(), Started.waitUntil { profile.findViewById<View>(209) != null })
            val awards = ProfileSteps.openTile(profile, 209, AwardsActivity::class.java)
            assertTrue(Started.texts(awards).toString(), Started.waitUntil { Started.texts(awards).contains("Innovation") })
            ProfileSteps.tapText(awards, "Innovation")
            val detail = Started.next(awards, AwardsDetailActivity::class.java)
            // Looked up again on every call. The button counts only once it shows and has a click
            // listener.
            val vote = { ProfileSteps.find(detail.window.decorView) { it.id == R.id.vote_button && it.isShown && it.hasOnClickListeners() } }
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { vote() != null })
            Started.assertLaidOut(detail.findViewById<ViewGroup>(android.R.id.content))
            // the type's awards only
            assertTrue(Started.texts(detail).toString(), "Great teammate" !in Started.texts(detail))
            ProfileSteps.tap(vote()!!)
            // The server must list user 11 among award 512's voters.
            assertTrue(Started.waitUntil { server.store.find("awards", "id", "512").getAsJsonArray("voters").any { it.asString == "11" } })
            val voted = SessionStore.getText("AWARD_VOTED_TITLE")
            assertTrue(Started.waitUntil { Started.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(voted) })
            // accepted, the row counts the vote and takes no other
            Steps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, SessionStore.getText("ACCEPT"))
            // "1/3" is the one vote made against the award's total_votes of 3.
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).contains("1/3") })
            // After that vote the button stays disabled, so the same user cannot vote a second
            // time.
            assertTrue(!detail.findViewById<View>(R.id.vote_button).isEnabled)
        }
    }
}
