/*
 * Drives the main screen against a stub company server to play an area's podcast through the
 * player service. storePodcasts seeds the server and openPodcasts selects the area's podcasts tab.
 * play taps a row's play button, takes the start request the app sent and runs the service on it.
 * Each test then polls the mini player or the notification until it reflects the playing track,
 * and ends by sending the stop intent and waiting for the service to stop.
 */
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
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAppTask
import stubserver.CompanyServer

/** G4: a track of an area's audio list plays through the player service; the main screen's mini player shows it and pauses it. */
@RunWith(AppTestRunner::class)
class AudioListPlayerTest {

    @Test
    fun aTrackOfTheAudioListPlaysAndTheMiniPlayerPausesIt() {
        Started.server().use { server ->
            storePodcasts(server, "2026-01-06 08:00:00")
            val main = Started.mainScreen()
            openPodcasts(main)
            WallSteps.card(main, "Episode 1")
            // the list's header: the order and options buttons
            Started.assertLaidOut(ProfileSteps.find(main.window.decorView) { it.parent is androidx.recyclerview.widget.RecyclerView && it.findViewById<View>(R.id.header_options) != null }!!)
            // play returns the controller of the service it started, which the test reuses later
            // for the stop command.
            val service = play(main, "Episode 1")
            // The player bound in Koin under this qualifier; the test reads its playWhenReady to
            // tell playing from paused.
            val player = get<Player>(Player::class.java, named("audio_player_exoplayer"))

            // the mini player under the main screen, its button showing pause once it knows the track plays
            val mini = main.findViewById<View>(R.id.flMiniPlayerContent)
            // These are lambdas, so each poll reads the mini player's views afresh rather than a
            // value captured once.
            val title = { mini.findViewById<TextView>(R.id.title)?.text?.toString() }
            // The button counts as showing pause when its drawable was made from the pause icon's
            // resource id.
            val pause = { shadowOf(mini.findViewById<ImageView>(R.id.btn_main_play).drawable).createdFromResId == PlayerIcons.pause }
            Started.waitUntil { title() == "Episode 1" && pause() && player.playWhenReady }
            assertTrue("running=${AudioPlayerService.isRunning()} play=${player.playWhenReady} pause=${pause()} title=${title()} " + Started.texts(main), title() == "Episode 1" && pause() && player.playWhenReady)
            ProfileSteps.tap(mini.findViewById(R.id.btn_main_play))
            assertTrue(Started.waitUntil { !player.playWhenReady })

            // The stop is delivered through the same controller as a second start command, with
            // start id 2 after play's 1.
            service.withIntent(AudioPlayerService.createStopIntent(RuntimeEnvironment.getApplication())).startCommand(0, 2)
            Started.waitUntil { !AudioPlayerService.isRunning() }
        }
    }

    @Test
    fun thePreviousButtonOfThePlayersNotificationPlaysTheTrackAboveInTheList() {
        Started.server().use { server ->
            // the list shows the newest first: Episode 2 above Episode 1
            storePodcasts(server, "2026-01-06 08:00:00", "2026-01-13 08:00:00")
            val main = Started.mainScreen()
            openPodcasts(main)
            val service = play(main, "Episode 1")
            val title = { main.findViewById<View>(R.id.flMiniPlayerContent).findViewById<TextView>(R.id.title)?.text?.toString() }
            Started.waitUntil { title() == "Episode 1" }

            // the player's notification, its previous button
            val app = RuntimeEnvironment.getApplication()
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            // Finds the action, in the notification posted under this id, whose pending intent
            // carries an action ending in ".prev". It is null until that notification and action
            // exist.
            val previous = { notifications.getNotification(100001)?.actions?.firstOrNull { shadowOf(it.actionIntent).savedIntent.action?.endsWith(".prev") == true } }
            assertTrue(Started.waitUntil { previous() != null })
            // Sending the pending intent acts as a tap on the notification's previous button.
            previous()!!.actionIntent.send()
            Started.waitUntil { title() == "Episode 2" }
            assertEquals("Episode 2", title())

            service.withIntent(AudioPlayerService.createStopIntent(app)).startCommand(0, 2)
            Started.waitUntil { !AudioPlayerService.isRunning() }
        }
    }

    /** The company's podcasts: an audio category of the "People" area, with "Episode 1", "Episode 2"... published on [dates]. */
    private fun storePodcasts(server: CompanyServer, vararg dates: String) {
        val podcasts = """{"id": "1040", "name": "Podcasts", "type": 2, "gallery_type": 2, "interactive_enabled": 0}"""
        // The same category is added both under area 101's categories and to document_categories.
        server.store.find("areas", "id", "101").getAsJsonArray("categories").add(JsonParser.parseString(podcasts))
        server.store.insert("document_categories", JsonParser.parseString(podcasts).asJsonObject)
        // Each date i makes one document in category 1040: for i = 1 the id is 531, the name
        // "Episode 2" and the url ends in /files/episode-2.mp3.
        dates.forEachIndexed { i, date ->
            server.store.insert("documents", JsonObject().apply {
                addProperty("id", "${530 + i}"); addProperty("category_id", "1040"); addProperty("parent_id", "")
                addProperty("name", "Episode ${i + 1}"); addProperty("type", "mp3"); addProperty("is_folder", 0)
                addProperty("url", server.baseUrl() + "/files/episode-${i + 1}.mp3"); addProperty("date_utc", date)
                addProperty("user_id", "12"); addProperty("user_name", "Luis Pardo"); addProperty("can_download", 1)
            })
        }
    }

    /** The user opens the "People" area's podcasts tab on [main]. */
    private fun openPodcasts(main: MainLeftActivity) {
        ProfileSteps.find(main.window.decorView) { (it.tag as? GroupTab)?.companyArea?.id == "101" }!!.performClick()
        // This is a lambda so each poll reads the tab bar again; the tab whose tag is category
        // 1040 stays null until that tab is present.
        val tab = {
            val tabs = main.findViewById<TabLayout>(R.id.tabs)
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { (it.tag as? Category)?.id == "1040" }
        }
        assertTrue(Started.waitUntil { tab() != null })
        tab()!!.select()
    }

    /** The user taps the play button of [episode]; the system runs the player service it started, while the app's task is on screen. */
    private fun play(main: MainLeftActivity, episode: String): ServiceController<AudioPlayerService> {
        ProfileSteps.tap(WallSteps.card(main, episode).findViewById<View>(R.id.play_container))
        val app = RuntimeEnvironment.getApplication()
        var start: Intent? = null
        // Drains the services the app asked to start and skips any whose action isn't
        // ACTION_START. When the queue empties, the loop breaks and waitUntil tries again.
        Started.waitUntil {
            // (the login's stop request came first)
            while (start == null) start = (shadowOf(app).nextStartedService ?: break).takeIf { it.action == "ACTION_START" }
            start != null
        }
        // Registers a recent task whose base activity is the main screen's class with the
        // ActivityManager shadow, so the service finds the app's task on screen.
        val task = ShadowAppTask.newInstance()
        shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply { baseActivity = ComponentName(app, main.javaClass) })
        shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
        // Robolectric starts no service by itself, so the service is built on the captured start
        // intent, created and given its first start command.
        return Robolectric.buildService(AudioPlayerService::class.java, start!!).create().startCommand(0, 1)
    }
}
