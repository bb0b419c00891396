package app.player.ui

import android.app.ActivityManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import com.melnenix.core.media.audioplayer.presentation.service.AudioPlayerService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import wm.NotificationIntentInfo
import app.downloads.ui.DownloadFragment
import audioproviders.DownloadActions
import audio.getAudioModule
import auth.TokenProvider
import com.lacasadelascarcasas.casebook.R
import com.melnenix.core.common.coroutines.CoroutinesDispatcherModule
import com.melnenix.core.media.audioplayer.api.usecases.InitializeAudioPlayer
import com.melnenix.core.media.audioplayer.data.AudioPlayerDataModule
import com.melnenix.core.media.audioplayer.domain.AudioPlayerDomainModule
import com.melnenix.core.media.audioplayer.domain.AudioPlayerTracker
import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import com.melnenix.core.media.audioplayer.presentation.AudioPlayerPresentationModule
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.koin.ksp.generated.module
import org.robolectric.Robolectric
import com.valtevel.brasarex.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask

/**
 * G4: the audio list starts the player service on a track, which plays it with a notification and
 * stops on request; the mini player under the main screen shows the track the player runs, and its
 * button pauses it; the list's player screen hands its download button to the host.
 */
@RunWith(AppTestRunner::class)
class AudioPlayerTest {

    @Test
    fun theServiceStartedOnATrackPlaysItWithANotificationAndStopsOnRequest() {
        val player = get<Player>(Player::class.java, named("audio_player_exoplayer"))
        val repository = get<AudioPlayerRepository>(AudioPlayerRepository::class.java)
        val read = mutableListOf<String>()
        val tracks = listOf(
            AudioTrack(url = "file:///nowhere/a.mp3", title = "A"),
            AudioTrack(url = "file:///nowhere/b.mp3", title = "B"),
        )
        val context = RuntimeEnvironment.getApplication()
        // The app has a task of its own, so the service keeps playing.
        val task = ShadowAppTask.newInstance()
        shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply {
            baseActivity = ComponentName(context, FragmentActivity::class.java)
        })
        shadowOf(context.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
        val start = AudioPlayerService.createStartIntent(
            context, FragmentActivity::class.java,
            NotificationIntentInfo("7", "9", "u1", "c1", 0, "3", null),
            { read += it }, tracks, "file:///nowhere/b.mp3",
        )
        val controller = Robolectric.buildService(AudioPlayerService::class.java, start).create().startCommand(0, 1)

        waitFor { read == listOf("file:///nowhere/b.mp3") }
        assertEquals("B", runBlocking { repository.currentTrack.first() }?.title)
        assertTrue(player.playWhenReady)
        assertTrue(AudioPlayerService.isRunning())
        assertTrue(shadowOf(controller.get()).lastForegroundNotification != null)

        controller.withIntent(AudioPlayerService.createStopIntent(context)).startCommand(0, 2)
        waitFor { !AudioPlayerService.isRunning() && shadowOf(controller.get()).isStoppedBySelf }
        waitFor { runBlocking { repository.currentTrack.first() } == null }
    }

    @Test
    fun showsTheRunningTrackAndItsButtonPausesThePlayer() {
        // The engine is made on the main thread, as the service makes it.
        val player = get<Player>(Player::class.java, named("audio_player_exoplayer"))
        get<AudioPlayerTracker>(AudioPlayerTracker::class.java).initTracking()
        val track = AudioTrack(
            url = "file:///nowhere/episode-1.mp3", title = "Episode 1",
            totalDuration = 200_000, currentPlaybackTime = 50_000,
        )
        play(track)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MiniPlayerFragment.newInstance()).commitNow()
        val title = activity.findViewById<TextView>(R.id.title)
        val progress = activity.findViewById<ProgressBar>(R.id.progress)
        val play = activity.findViewById<ImageView>(R.id.btn_main_play)
        val bar = activity.findViewById<ConstraintLayout>(R.id.cl_mini_player)

        waitFor { title.text.toString() == "Episode 1" && shadowOf(play.drawable).createdFromResId == R.drawable.podcast_pause }
        // 50 s of 200 s, in thousandths of a percent.
        assertEquals(25_000, progress.progress)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(44, bar.layoutParams.height)

        play.performClick()
        waitFor { !player.playWhenReady && shadowOf(play.drawable).createdFromResId == R.drawable.podcast_play }
    }

    @Test
    fun thePlayerScreensDownloadButtonAsksTheHostToDownloadTheTrack() {
        get<Player>(Player::class.java, named("audio_player_exoplayer"))
        get<AudioPlayerTracker>(AudioPlayerTracker::class.java).initTracking()
        play(AudioTrack(url = "file:///nowhere/episode-2.mp3", title = "Episode 2", downloadable = true))
        val asked = mutableListOf<String>()
        val host = object : DownloadActions {
            override fun onDownloadTrack() { asked += "download" }
            override fun onDeleteTrack() { asked += "delete" }
        }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DownloadFragment.newInstance(host)).commitNow()
        val title = activity.findViewById<TextView>(R.id.tv_track_title)
        val download = activity.findViewById<ImageView>(R.id.bt_track_download)
        val delete = activity.findViewById<ImageView>(R.id.bt_track_delete)

        // Downloadable and not stored yet: download is offered, delete is not.
        waitFor { title.text.toString() == "Episode 2" && download.visibility == View.VISIBLE }
        assertEquals(View.GONE, delete.visibility)
        download.performClick()
        waitFor { asked == listOf("download") }
    }

    /** What the audio list does when a track is tapped while the player service runs. */
    private fun play(track: AudioTrack) {
        CoroutineScope(Dispatchers.IO).launch {
            get<InitializeAudioPlayer>(InitializeAudioPlayer::class.java)(listOf(track), track.url)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
