/*
 * Checks the settings hub and the screens reached from it against the stub server's store: its
 * entries, blocking and unblocking, clearing the cache, hiding a group from the home, adding and
 * switching accounts, the battery row and the private chat switch. openSettings is the shared path
 * in. It waits for the home feed, opens the profile tab, taps the ProfileTileView with id 204 and
 * waits for SettingsFragment. The private all helper walks the view tree so that tests can find
 * views by type, tag or listener rather than by id. Most checks read the server's store directly
 * to prove that a change was saved, not just shown.
 */
package com.valtevel.brasarex.ui.settings

import android.graphics.Rect
import android.provider.Settings
import android.view.View
import app.home.WallSteps
import app.popup2.PopupOptionType
import com.google.gson.JsonParser
import com.valtevel.brasarex.beans.PopupOption
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.valtevel.brasarex.dto.response.ResponseLogin
import com.valtevel.brasarex.ui.login.LoginSteps
import org.robolectric.shadows.ShadowDialog
import app.areas.Steps
import app.profile4.ProfileSteps
import com.valtevel.brasarex.ui.settings.block_user.BlockUserActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.tabs2.ProfileTab
import com.google.gson.JsonObject
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.settings.legal.SettingsLegalActivity
import com.valtevel.brasarex.ui.settings_notifications.SettingsNotificationsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.cache4.CacheKeys
import app.cache4.DbHelper
import com.valtevel.brasarex.beans.BaseData
import profile.ProfileTileView
import widget.GroupItemView
import com.valtevel.brasarex.ui.settings.content_home.ContentHomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import settings.SettingsFragment

/**
 * A18: the settings hub, from the profile's settings tile (drawer, my profile): its sections show,
 * and its entries open the help page, the notification settings and the legal texts the user has answered.
 * B3: a coworker blocked from a post's menu is kept so and listed with the silenced ones.
 */
@RunWith(AppTestRunner::class)
class SettingsActivityTest {

    @Test
    fun profileSettingsTileOpensTheHubAndItsEntries() {
        Started.server().use { server ->
            // Ana accepted the terms of use before
            server.store.insert("legal_answers", JsonObject().apply {
                // The row is inserted before the hub opens, so the legal screen has an answered
                // text to list.
                addProperty("user_id", "11"); addProperty("legal_id", "1"); addProperty("accepted", 1); addProperty("response_date", "2026-01-02 10:00:00")
            })
            val settings = openSettings()
            assertTrue(settings.supportFragmentManager.findFragmentById(R.id.settings_container) is SettingsFragment)
            // The label is checked before the click, so a wrong string fails here rather than
            // being tapped.
            settings.findViewById<TextView>(R.id.help).let { assertEquals("Help", it.text.toString()); it.performClick() }
            // The help entry starts no app screen; it fires an intent whose data string must be
            // the company's web address.
            assertEquals("https://www.company.example", shadowOf(settings).nextStartedActivity.dataString)

            settings.findViewById<View>(R.id.setupNotifications).performClick()
            Started.next(settings, SettingsNotificationsActivity::class.java)
            settings.findViewById<View>(R.id.review_legal).performClick()
            val legal = Started.next(settings, SettingsLegalActivity::class.java)
            // The texts arrive from the server after the screen opens, so the test polls before
            // asserting and before checking the layout.
            Started.waitUntil { Started.texts(legal).contains("Terms of use") }
            assertTrue(Started.texts(legal).toString(), Started.texts(legal).contains("Terms of use"))
            Started.assertLaidOut(legal.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        }
    }

    @Test
    fun aCoworkerBlockedFromAPostsMenuIsListedInTheHub() {
        Started.server().use { server ->
            // Ana silenced Eva before; she blocks Luis from his post's menu
            server.store.insert("blocks", JsonObject().apply { addProperty("user_id", "11"); addProperty("blocked_id", "13"); addProperty("status", 1) })
            server.store.insert("posts", JsonParser.parseString("""{"id": "93002", "company_id": "1", "area_id": "100", "user_id": "12", "title": "",
                "text": "Parking closed on Monday", "date_utc": "2026-01-11 08:00:00", "category_id": "1000", "category_type": 5}""").asJsonObject)
            val main = Started.mainScreen()
            WallSteps.card(main, "Parking closed on Monday").performClick()
            val detail = Started.next(main, DetailPostActivity::class.java)
            assertTrue(WallSteps.scrolledTo(detail, "Parking closed on Monday"))
            detail.findViewById<View>(R.id.button_action_story_options).performClick()
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow
            // The block option is found by its PopupOption type rather than by position, so the
            // menu's order can change; first throws if no such option is offered.
            menu.performItemClick((0 until menu.listView!!.adapter.count).first { (menu.listView!!.adapter.getItem(it) as PopupOption).type == PopupOptionType.OPTION_BLOCK })
            // Idling lets the menu's click post its confirmation dialog before Steps.confirm looks
            // for it.
            Started.idle()
            Steps.confirm()
            // This is a lambda, so each call re-reads the store while waitUntil polls; it maps
            // blocked_id to status for user 11's rows, e.g. {"13"=1, "12"=2} once the block is
            // saved.
            val kept = { server.store.where("blocks") { it.get("user_id").asString == "11" }.associate { it.get("blocked_id").asString to it.get("status").asInt } }
            assertTrue(Started.waitUntil { kept() == mapOf("13" to 1, "12" to 2) })
            // The post screen is closed so that openSettings works from the main screen again.
            detail.finish()

            val settings = openSettings(main)
            // The safe call allows the row to be missing while the hub is still inflating.
            Started.waitUntil { settings.findViewById<View>(R.id.block_user)?.visibility == View.VISIBLE }
            settings.findViewById<View>(R.id.block_user).performClick()
            val blocked = Started.next(settings, BlockUserActivity::class.java)
            assertTrue(Started.waitUntil { Started.texts(blocked).any { it.contains("Luis") } && Started.texts(blocked).any { it.contains("Eva") } })
            // with users listed, the empty state's text is not shown
            assertFalse(blocked.findViewById<View>(R.id.empty_text).isShown)
            // the first row's options (Eva's, then Luis's): the first unmutes or unblocks, confirmed
            for (left in listOf(mapOf("12" to 2), mapOf())) {
                // all lists views depth-first with parents before children, so first picks the
                // clickable view of the top row.
                Started.tapAt(all(blocked.findViewById(R.id.recycler_view)).first { it.hasOnClickListeners() })
                ProfileSteps.pickFromMenu(0)
                Steps.confirm()
                assertTrue(Started.waitUntil { kept() == left })
                // This also holds on the second pass, since that row was already removed on the
                // first.
                assertTrue(Started.waitUntil { Started.texts(blocked).none { it.contains("Eva") } })
            }
            // with none left, the empty state shows its text
            assertTrue(Started.waitUntil { blocked.findViewById<TextView>(R.id.empty_text).run { isShown && text.isNotEmpty() } })
        }
    }

    @Test
    fun cleaningTheCacheKeepsOnlyTheSessions() {
        Started.server().use {
            val settings = openSettings()
            // getInstance gives the app's cache, so the keys read here are the ones the clear
            // action acts on.
            val cache = DbHelper.getInstance(settings)
            // A local function is used so that each call reads the cache afresh, both before and
            // after the clear.
            fun keys() = cache.allBeans.map { (it as BaseData).key }
            val before = keys()
            settings.findViewById<View>(R.id.clean_cache).performClick()
            // The dialog's text is checked before confirming, so the clear only runs after the
            // right prompt.
            assertTrue(Started.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Msg clean data casebook"))
            Steps.confirm()
            // what the screens cached goes; Ana's session stays signed in
            assertTrue(keys().toString(), keys().size < before.size && CacheKeys.loginKey("11") in keys())
            // The current-user entry still holds "11", so clearing the cache does not switch the
            // user.
            assertEquals("11", cache.getValue(CacheKeys.userKey()))
        }
    }

    @Test
    fun aGroupTakenOffTheHomeIsStored() {
        Started.server().use { server ->
            val settings = openSettings()
            Started.waitUntil { settings.findViewById<View>(R.id.homeContent)?.visibility == View.VISIBLE }
            settings.findViewById<View>(R.id.homeContent).performClick()
            val content = Started.next(settings, ContentHomeActivity::class.java)
            // GroupItemView rows load from the server, so the layout check waits for the first
            // one.
            Started.waitUntil { all(content.window.decorView).any { it is GroupItemView } }
            Started.assertLaidOut(content.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
            val group = all(content.window.decorView).first { it is GroupItemView } as GroupItemView
            group.performClick()
            Started.waitUntil { server.store.where("home_hidden_groups") { it.get("user_id").asString == "11" }.isNotEmpty() }
            // The stored list must hold exactly the clicked group's id, so one tap adds one row
            // and no duplicate.
            assertEquals(listOf(group.group.id), server.store.where("home_hidden_groups") { it.get("user_id").asString == "11" }.map { it.get("group_id").asString })
        }
    }

    /** Ana adds Luis's account from the hub; back in the hub, both are listed and she switches to his. */
    @Test
    fun anAddedAccountIsListedAndSwitchedTo() {
        Started.server().use {
            val settings = openSettings()
            settings.findViewById<View>(R.id.add_session).performClick()
            LoginSteps.addAccount(settings, "luis@casebook.test", "luis-secret")
            // Ana's, the one in use, can't be chosen
            val sessions = settings.findViewById<ViewGroup>(R.id.layout_sessions)
            // Each child of layout_sessions is taken to be a TextView row; another view type would
            // throw here.
            val rows = (0 until sessions.childCount).map { sessions.getChildAt(it) as TextView }
            // Pairs of label and enabled state show that only the account not in use can be
            // tapped.
            assertEquals(listOf("Ana Ruiz (Casebook Demo)" to false, "Luis Pardo (Casebook Demo)" to true), rows.map { it.text.toString() to it.isEnabled })
            rows[1].performClick()
            val main = Started.next(settings, MainLeftActivity::class.java)
            Started.waitUntil { Started.texts(main).contains("Quarterly meeting on Friday") }
            // The stored login now carries user 12's id, proving the switch replaced the session
            // and did not just open a screen.
            assertEquals("12", ResponseLogin.getInstance(main).id)
        }
    }

    /** With the company's battery whitelist on, the home warns of it and the hub's row opens the system's battery settings. */
    @Test
    fun theWhitelistBannerShowsAndTheRowOpensTheBatterySettings() {
        Started.server().use { server ->
            server.store.`object`("server_experiments").getAsJsonObject("com.lacasadelascarcasas.casebook")
                .getAsJsonObject("android").addProperty("whitelist", 1)
            val main = Started.mainScreen()
            Started.waitUntil { Started.texts(main).contains("Whitelist warning") }
            assertTrue(Started.texts(main).toString(), Started.texts(main).contains("Whitelist warning"))
            val settings = openSettings(main)
            settings.findViewById<View>(R.id.protected_apps).performClick()
            // Only the intent's action is checked; Robolectric records the intent without opening
            // any system screen.
            assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(settings).nextStartedActivity.action)
        }
    }

    @Test
    fun thePrivateChatSwitchIsStoredAndShownOnReopening() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            val settings = openSettings(main)
            val chat = settings.findViewById<CompoundButton>(R.id.allow_chat)
            Started.waitUntil { chat.visibility == View.VISIBLE }
            // The profile starts with the switch off, so the click below turns it on.
            assertFalse(chat.isChecked)
            // the switch, labelled, with its size on screen; the other switches and rows labelled too
            assertTrue(chat.height > 0 && chat.getGlobalVisibleRect(Rect()))
            for (id in listOf(R.id.allow_chat, R.id.allow_fingerprint, R.id.allow_ydev_mode, R.id.show_debug_views, R.id.app_links_settings, R.id.protected_apps_title))
                assertTrue(settings.findViewById<TextView>(id).text.isNotBlank())
            chat.performClick()
            // The poll reads the stored profile, and the null-safe access covers the field being
            // missing before the save.
            Started.waitUntil { server.store.find("profiles", "id", "11").get("disable_private_chat")?.asInt == 1 }
            settings.finish()
            // A fresh hub has to show the switch as checked, so its state comes from the saved
            // value and not from the closed screen.
            assertTrue(openSettings(main).findViewById<CompoundButton>(R.id.allow_chat).isChecked)
        }
    }

    /** The hub, from the profile's settings tile (drawer, my profile). */
    private fun openSettings(main: MainLeftActivity = Started.mainScreen()): SettingsActivity {
        // Waiting for a known post means the home has loaded before the tab is tapped.
        Started.waitUntil { Started.texts(main).contains("Quarterly meeting on Friday") }
        all(main.findViewById(R.id.nav_view)).first { it.tag is ProfileTab }.performClick()
        Started.waitUntil { all(main.window.decorView).any { it.id == 204 && it is ProfileTileView } }
        // all includes the view itself first, so if the tile is clickable it is picked before its
        // children.
        all(all(main.window.decorView).first { it.id == 204 && it is ProfileTileView }).first { it.hasOnClickListeners() }.performClick()
        val settings = Started.opened(main, SettingsActivity::class.java)
        // Ending the enter transition lets the fragment attach and receive clicks without waiting
        // for the animation.
        Started.endEnterTransition(settings)
        Started.waitUntil { settings.supportFragmentManager.findFragmentById(R.id.settings_container) != null }
        return settings
    }

    /**
     * Depth-first, parent before children, including the root; the order fixes which view first or
     * first-match calls pick.
     */
    private fun all(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList())
}
