package com.valtevel.brasarex.ui.settings

import android.view.View
import android.view.ViewGroup
import app.tabs2.ProfileTab
import com.google.gson.JsonObject
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.settings.legal.SettingsLegalActivity
import com.valtevel.brasarex.ui.settings_notifications.SettingsNotificationsActivity
import org.junit.Assert.assertTrue
import profile.ProfileTileView
import org.junit.Test
import org.junit.runner.RunWith
import settings.SettingsFragment

/**
 * A18: the settings hub, from the profile's settings tile (drawer, my profile): its sections show,
 * and its entries open the notification settings and the legal texts the user has answered.
 */
@RunWith(AppTestRunner::class)
class SettingsActivityTest {

    @Test
    fun profileSettingsTileOpensTheHubAndItsEntries() {
        Started.server().use { server ->
            // Ana accepted the terms of use before
            server.store.insert("legal_answers", JsonObject().apply {
                addProperty("user_id", "11"); addProperty("legal_id", "1"); addProperty("accepted", 1); addProperty("response_date", "2026-01-02 10:00:00")
            })
            val main = Started.mainScreen()
            Started.waitUntil { Started.texts(main).contains("Quarterly meeting on Friday") }
            all(main.findViewById(R.id.nav_view)).first { it.tag is ProfileTab }.performClick()
            // the profile's settings tile
            Started.waitUntil { all(main.window.decorView).any { it.id == 204 && it is ProfileTileView } }
            all(all(main.window.decorView).first { it.id == 204 && it is ProfileTileView }).first { it.hasOnClickListeners() }.performClick()
            val settings = Started.opened(main, SettingsActivity::class.java)
            Started.endEnterTransition(settings)
            Started.waitUntil { settings.supportFragmentManager.findFragmentById(R.id.settings_container) != null }
            assertTrue(settings.supportFragmentManager.findFragmentById(R.id.settings_container) is SettingsFragment)

            settings.findViewById<View>(R.id.setupNotifications).performClick()
            Started.next(settings, SettingsNotificationsActivity::class.java)
            settings.findViewById<View>(R.id.review_legal).performClick()
            val legal = Started.next(settings, SettingsLegalActivity::class.java)
            Started.waitUntil { Started.texts(legal).contains("Terms of use") }
            assertTrue(Started.texts(legal).toString(), Started.texts(legal).contains("Terms of use"))
        }
    }

    private fun all(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList())
}
