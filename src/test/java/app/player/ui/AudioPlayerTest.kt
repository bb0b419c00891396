/*
 * Checks that the player screen offers download and hides delete for a downloadable track not yet
 * stored, and that its download button calls the host. The test resolves the named player and
 * starts the tracker from Koin. It hands one track to the audio player on an IO coroutine, then
 * hosts a DownloadFragment in a bare activity. It polls the views through waitFor, which drains
 * the main looper, while the host's callbacks append to one list that the last check reads.
 */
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
 * The audio list's player screen (G4's rule): a downloadable track not stored yet offers its
 * download, not its removal, and the button hands the download to the host.
 */
@RunWith(AppTestRunner::class)
class AudioPlayerTest {

    @Test
    fun thePlayerScreensDownloadButtonAsksTheHostToDownloadTheTrack() {
        // Resolved before initTracking runs; the returned player is discarded.
        get<Player>(Player::class.java, named("audio_player_exoplayer"))
        get<AudioPlayerTracker>(AudioPlayerTracker::class.java).initTracking()
        // The URL names a file path and downloadable is true: the case where the screen should
        // offer download rather than delete.
        play(AudioTrack(url = "file:///nowhere/episode-2.mp3", title = "Episode 2", downloadable = true))
        val asked = mutableListOf<String>()
        // Each callback appends a word, so the final check fails if delete is called or if
        // download fires more than once.
        val host = object : DownloadActions {
            override fun onDownloadTrack() { asked += "download" }
            override fun onDeleteTrack() { asked += "delete" }
        }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its views can be found by id on the next
        // lines.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DownloadFragment.newInstance(host)).commitNow()
        val title = activity.findViewById<TextView>(R.id.tv_track_title)
        val download = activity.findViewById<ImageView>(R.id.bt_track_download)
        val delete = activity.findViewById<ImageView>(R.id.bt_track_delete)

        // Downloadable and not stored yet: download is offered, delete is not.
        waitFor { title.text.toString() == "Episode 2" && download.visibility == View.VISIBLE }
        // Checked only after the wait, once the track's state has reached the fragment.
        assertEquals(View.GONE, delete.visibility)
        download.performClick()
        waitFor { asked == listOf("download") }
    }

    /** What the audio list does when a track is tapped while the player service runs. */
    private fun play(track: AudioTrack) {
        // Launched on a fresh IO scope and never joined, so play returns at once and its effect is
        // seen only through waitFor's polling.
        CoroutineScope(Dispatchers.IO).launch {
            get<InitializeAudioPlayer>(InitializeAudioPlayer::class.java)(listOf(track), track.url)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls for at most 10,000 ms. Each pass runs the main looper's pending tasks, then sleeps
        // 20 ms so IO work can move on, so a condition met after three passes returns in about 60
        // ms.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Evaluated once more, so a condition still false at the deadline fails the test instead
        // of returning quietly.
        assertTrue(condition())
    }
}
