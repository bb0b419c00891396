package app.audio.list

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.Player
import app.home.WallSteps
import app.profile4.ProfileSteps
import app.tabs2.GroupTab
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lacasadelascarcasas.casebook.R
import com.melnenix.core.media.audioplayer.presentation.service.AudioPlayerService
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.beans.Category
import kn.PlayerIcons
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask

/** G4: a track of an area's audio list plays through the player service; the main screen's mini player shows it and pauses it. */
@RunWith(AppTestRunner::class)
class AudioListPlayerTest {

    @Test
    fun aTrackOfTheAudioListPlaysAndTheMiniPlayerPausesIt() {
        Started.server().use { server ->
            // the company's podcasts: an audio category of the "People" area, with an episode
            val podcasts = """{"id": "1040", "name": "Podcasts", "type": 2, "gallery_type": 2, "interactive_enabled": 0}"""
            server.store.find("areas", "id", "101").getAsJsonArray("categories").add(JsonParser.parseString(podcasts))
            server.store.insert("document_categories", JsonParser.parseString(podcasts).asJsonObject)
            server.store.insert("documents", JsonObject().apply {
                addProperty("id", "530"); addProperty("category_id", "1040"); addProperty("parent_id", "")
                addProperty("name", "Episode 1"); addProperty("type", "mp3"); addProperty("is_folder", 0)
                addProperty("url", server.baseUrl() + "/files/episode-1.mp3"); addProperty("date_utc", "2026-01-06 08:00:00")
                addProperty("user_id", "12"); addProperty("user_name", "Luis Pardo"); addProperty("can_download", 1)
            })
            val main = Started.mainScreen()
            ProfileSteps.find(main.window.decorView) { (it.tag as? GroupTab)?.companyArea?.id == "101" }!!.performClick()
            val tab = {
                val tabs = main.findViewById<TabLayout>(R.id.tabs)
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { (it.tag as? Category)?.id == "1040" }
            }
            assertTrue(Started.waitUntil { tab() != null })
            tab()!!.select()
            val episode = WallSteps.card(main, "Episode 1")
            // the list's header: the order and options buttons
            Started.assertLaidOut(ProfileSteps.find(main.window.decorView) { it.parent is androidx.recyclerview.widget.RecyclerView && it.findViewById<View>(R.id.header_options) != null }!!)
            ProfileSteps.tap(episode.findViewById<View>(R.id.play_container))

            // the system runs the player service the list started, while the app's task is on screen
            val app = RuntimeEnvironment.getApplication()
            var start: Intent? = null
            Started.waitUntil {
                // (the login's stop request came first)
                while (start == null) start = (shadowOf(app).nextStartedService ?: break).takeIf { it.action == "ACTION_START" }
                start != null
            }
            val task = ShadowAppTask.newInstance()
            shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply { baseActivity = ComponentName(app, main.javaClass) })
            shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
            val service = Robolectric.buildService(AudioPlayerService::class.java, start!!).create().startCommand(0, 1)
            val player = get<Player>(Player::class.java, named("audio_player_exoplayer"))

            // the mini player under the main screen, its button showing pause once it knows the track plays
            val mini = main.findViewById<View>(R.id.flMiniPlayerContent)
            val title = { mini.findViewById<TextView>(R.id.title)?.text?.toString() }
            val pause = { shadowOf(mini.findViewById<ImageView>(R.id.btn_main_play).drawable).createdFromResId == PlayerIcons.pause }
            Started.waitUntil { title() == "Episode 1" && pause() && player.playWhenReady }
            assertTrue("running=${AudioPlayerService.isRunning()} play=${player.playWhenReady} pause=${pause()} title=${title()} " + Started.texts(main), title() == "Episode 1" && pause() && player.playWhenReady)
            ProfileSteps.tap(mini.findViewById(R.id.btn_main_play))
            assertTrue(Started.waitUntil { !player.playWhenReady })

            service.withIntent(AudioPlayerService.createStopIntent(app)).startCommand(0, 2)
            Started.waitUntil { !AudioPlayerService.isRunning() }
        }
    }

    @Test
    fun thePreviousButtonOfThePlayersNotificationPlaysTheTrackAboveInTheList() {
        Started.server().use { server ->
            val podcasts = """{"id": "1040", "name": "Podcasts", "type": 2, "gallery_type": 2, "interactive_enabled": 0}"""
            server.store.find("areas", "id", "101").getAsJsonArray("categories").add(JsonParser.parseString(podcasts))
            server.store.insert("document_categories", JsonParser.parseString(podcasts).asJsonObject)
            // the list shows the newest first: Episode 2 above Episode 1
            listOf("531" to "2026-01-13 08:00:00", "530" to "2026-01-06 08:00:00").forEachIndexed { i, (id, date) ->
                server.store.insert("documents", JsonObject().apply {
                    addProperty("id", id); addProperty("category_id", "1040"); addProperty("parent_id", "")
                    addProperty("name", "Episode ${2 - i}"); addProperty("type", "mp3"); addProperty("is_folder", 0)
                    addProperty("url", server.baseUrl() + "/files/episode-${2 - i}.mp3"); addProperty("date_utc", date)
                    addProperty("user_id", "12"); addProperty("user_name", "Luis Pardo"); addProperty("can_download", 1)
                })
            }
            val main = Started.mainScreen()
            ProfileSteps.find(main.window.decorView) { (it.tag as? GroupTab)?.companyArea?.id == "101" }!!.performClick()
            val tab = {
                val tabs = main.findViewById<TabLayout>(R.id.tabs)
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { (it.tag as? Category)?.id == "1040" }
            }
            assertTrue(Started.waitUntil { tab() != null })
            tab()!!.select()
            ProfileSteps.tap(WallSteps.card(main, "Episode 1").findViewById<View>(R.id.play_container))
            val app = RuntimeEnvironment.getApplication()
            var start: Intent? = null
            Started.waitUntil {
                while (start == null) start = (shadowOf(app).nextStartedService ?: break).takeIf { it.action == "ACTION_START" }
                start != null
            }
            val task = ShadowAppTask.newInstance()
            shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply { baseActivity = ComponentName(app, main.javaClass) })
            shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
            val service = Robolectric.buildService(AudioPlayerService::class.java, start!!).create().startCommand(0, 1)
            val title = { main.findViewById<View>(R.id.flMiniPlayerContent).findViewById<TextView>(R.id.title)?.text?.toString() }
            Started.waitUntil { title() == "Episode 1" }

            // the player's notification, its previous button
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            val previous = { notifications.getNotification(100001)?.actions?.firstOrNull { shadowOf(it.actionIntent).savedIntent.action?.endsWith(".prev") == true } }
            assertTrue(Started.waitUntil { previous() != null })
            previous()!!.actionIntent.send()
            Started.waitUntil { title() == "Episode 2" }
            assertEquals("Episode 2", title())

            service.withIntent(AudioPlayerService.createStopIntent(app)).startCommand(0, 2)
            Started.waitUntil { !AudioPlayerService.isRunning() }
        }
    }
}
