package com.valtevel.brasarex.ui.settings_notifications

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.tabs2.ProfileTab
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.settings.SettingsActivity
import notifications.NotificationTypeView
import org.junit.Assert.assertTrue
import profile.ProfileTileView
import org.junit.Test
import org.junit.runner.RunWith

/** A17: in the notification settings (settings hub), switching off a type's notifications is stored by the server. */
@RunWith(AppTestRunner::class)
class SettingsNotificationsActivityTest {

    @Test
    fun switchingOffPostsIsStored() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            Started.waitUntil { Started.texts(main).contains("Quarterly meeting on Friday") }
            all(main.findViewById(R.id.nav_view)).first { it.tag is ProfileTab }.performClick()
            // the profile's settings tile
            Started.waitUntil { all(main.window.decorView).any { it.id == 204 && it is ProfileTileView } }
            all(all(main.window.decorView).first { it.id == 204 && it is ProfileTileView }).first { it.hasOnClickListeners() }.performClick()
            val settings = Started.opened(main, SettingsActivity::class.java)
            Started.endEnterTransition(settings)
            Started.waitUntil { settings.findViewById<View>(R.id.setupNotifications) != null }
            settings.findViewById<View>(R.id.setupNotifications).performClick()
            val screen = Started.next(settings, SettingsNotificationsActivity::class.java)

            fun posts() = all(screen.window.decorView).filterIsInstance<NotificationTypeView>()
                .firstOrNull { (it.getChildAt(0) as TextView).text == "Posts" }
            Started.waitUntil { posts() != null }
            val active = all(posts()!!).filterIsInstance<SwitchCompat>().first()
            assertTrue(active.isChecked)
            active.performClick()

            fun stored() = server.store.where("notification_settings") { it.get("user_id").asString == "11" && it.get("area_id").asString == "" }
                .flatMap { it.getAsJsonArray("types").map { t -> t.asJsonObject } }
                .first { it.get("type").asInt == 1 }.get("disabled").asInt
            Started.waitUntil { stored() == 1 }
            assertTrue(stored() == 1)
        }
    }

    private fun all(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList())
}
