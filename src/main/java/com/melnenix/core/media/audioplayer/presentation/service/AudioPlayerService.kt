/*
 * Runs audio playback as an Android service. A start intent from createStartIntent reaches
 * onStartCommand and then startPlayback. That method wraps the injected player in a
 * ForwardingPlayer, builds a MediaSession and a media notification on it, and routes every
 * transport command to the AudioPlayerViewModel as a PlayerAction rather than to the player
 * itself. Track data, content-intent info and a track-started callback travel through companion
 * fields, not the intent. A once-per-second check of the app's tasks and the controller's event
 * flow both run in serviceScope; stopPlayback tears everything down, cancels that scope, clears
 * the started flag and stops the service.
 */
package com.melnenix.core.media.audioplayer.presentation.service

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresPermission
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerNotificationManager
import com.melnenix.core.media.audioplayer.api.usecases.InitializeAudioPlayer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melnenix.core.media.audioplayer.domain.AudioPlayerUseCases
import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import com.melnenix.core.media.audioplayer.domain.AudioPlayerTracker
import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import com.lacasadelascarcasas.casebook.R
import kn.AudioPlayerViewModel
import kn.PlayerAction
import kn.ReaderEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import wm.NotificationIntentInfo
import yl.PendingIntentFactory

/**
 * Marked UnstableApi because it builds on media3 session and notification APIs that carry that
 * annotation.
 */
@UnstableApi
class AudioPlayerService : Service() {

    /**
     * Built in startPlayback; released by stopPlayback, by onDestroy and before any replacement in
     * createMediaSession.
     */
    private var mediaSession: MediaSession? = null
    private var playerNotificationManager: PlayerNotificationManager? = null
    /**
     * The non-null assertion throws if the system returns no NotificationManager.
     */
    private val notificationManager: NotificationManager by lazy {
        ContextCompat.getSystemService(this, NotificationManager::class.java)!!
    }

    private val mainScope: CoroutineDispatcher by inject(named("mainDispatcher"))
    /**
     * A var because resetAfterStopError replaces it after cancelling, and a cancelled scope cannot
     * launch new work.
     */
    private var serviceScope = CoroutineScope(mainScope + SupervisorJob())
    private val audioRepository by inject<AudioPlayerRepository>()
    private val useCases by inject<AudioPlayerUseCases>()
    private val readerRepository: InitializeAudioPlayer by inject()
    private val ioScope: CoroutineDispatcher by inject(named("ioDispatcher"))
    /**
     * Built once at construction with the first serviceScope and the injected IO dispatcher.
     */
    private val audioPlayerController = AudioPlayerViewModel(
        audioRepository,
        useCases,
        ioScope,
        serviceScope
    )

    private val exoPlayer: Player by inject(named("audio_player_exoplayer"))
    /**
     * Set by createForwardingPlayer; createMediaSession and createPlayerNotificationManager read
     * it, so they must run after it.
     */
    private lateinit var forwardingPlayer: ForwardingPlayer
    private val trackingRepository: AudioPlayerTracker by inject()

    companion object {
        // Process-wide flag: true from startPlayback until resetAfterStopError, so repeated start
        // intents do not rebuild the session.
        private var started = false
        private const val ACTION_START = "ACTION_START"
        private const val ACTION_STOP = "ACTION_STOP"
        private var notificationIntentInfo: NotificationIntentInfo? = null
        private var audios: List<AudioTrack> = emptyList()

        // No-op default, so track-started events do nothing until a start intent has been made.
        private var onReadDocument: (String) -> Unit = { }
        private var url: String = ""

        @UnstableApi fun createStartIntent(
            context: Context,
            activityClass: Class<out Activity>,
            notificationIntentInfo: NotificationIntentInfo,
            onReadDocument: (String) -> Unit,
            audios: List<AudioTrack>,
            url: String
        ): Intent {
            // Each call overwrites the previous values. The service reads them when it handles
            // ACTION_START, so this must run in the same process first; only the activity class
            // name travels in the intent.
            this.audios = audios
            this.url = url
            this.notificationIntentInfo = notificationIntentInfo
            this.onReadDocument = onReadDocument
            return Intent(context, AudioPlayerService::class.java).apply {
                action = ACTION_START
                putExtra("EXTRA_ACTIVITY_CLASS", activityClass.name)
            }
        }

        fun createStopIntent(context: Context): Intent {
            return Intent(context, AudioPlayerService::class.java).apply {
                action = ACTION_STOP
            }
        }

        fun isRunning(): Boolean {
            return started
        }
    }

    /**
     * True if any of this app's tasks has a base activity from this package, false when the app
     * has no tasks at all.
     */
    private fun isAppInForeground(): Boolean {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningTasks = activityManager.appTasks
        if (runningTasks.isEmpty()) return false
        for (task in runningTasks) {
            if (task.taskInfo.baseActivity?.packageName == packageName) {
                return true
            }
        }
        return false
    }

    /**
     * Glide center-crops the image and hands the bitmap to the notification's callback; nothing
     * keeps the bitmap, so onLoadCleared has nothing to release.
     */
    private fun loadArtwork(url: String, callback: PlayerNotificationManager.BitmapCallback) {
        Glide.with(this)
            .asBitmap()
            .centerCrop()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback.onBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Cold, endless flow: it emits at once, then every 1000 ms, and ends only when the collecting
     * scope is cancelled.
     */
    private fun createPlaybackFlow() = flow {
        while (true) {
            emit(isAppInForeground())
            delay(1000)
        }
    }

    private fun createContentIntent(activityClass: Class<out Activity>): PendingIntent? {
        return notificationIntentInfo?.let {
            PendingIntentFactory.create(applicationContext, it, activityClass)
        }
    }

    /**
     * The collector joins serviceScope's job but runs on the IO dispatcher, so the cancel in
     * resetAfterStopError ends the polling.
     */
    private fun observePlayingState() {
        createPlaybackFlow()
            .onEach { isPlaying ->
                // stop once the app no longer has a task of its own
                if (!isPlaying) {
                    stopPlayback()
                }
            }
            .launchIn(CoroutineScope(serviceScope.coroutineContext + ioScope))
    }

    @RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
    private fun startForegroundNotification() {
        // Uses the "audio_player" channel, so on Android O and later createNotificationChannel2
        // must run first.
        val notification = NotificationCompat.Builder(
            this,
            "audio_player"
        )
            .setContentTitle(getString(R.string.audio_player_notification_title))
            .setContentText(getString(R.string.audio_player_notification_text))
            .build()
        // promote to foreground and then turn off notification
        startForeground(100001, notification)
        // PlayerNotificationManager later posts under the same id 100001, and its ongoing
        // notifications call startForeground again.
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    @RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
    private fun startPlayback(activityClass: Class<out Activity>) {
        // A second ACTION_START while started is ignored, so a newer activity class or companion
        // data is not applied.
        if (!started) {
            started = true
            observePlayingState()
            createNotificationChannel2()
            startForegroundNotification()
            trackingRepository.initTracking()
            audioPlayerController.startObserving()
            observeControllerState()
            // The forwarding player must exist before the session and notification manager, and
            // the session before the notification manager, so that its token gets attached.
            createForwardingPlayer { action -> audioPlayerController.dispatch(action) }
            createMediaSession()
            createPlayerNotificationManager(activityClass)
            // Last step: hands the companion's track list and url to the injected use case inside
            // serviceScope.
            serviceScope.launch {
                readerRepository(audios, url)
            }

        }
    }

    private fun stopPlayback() {
        // invokeOnCompletion runs whether the block finishes, throws or is cancelled, so the reset
        // below always happens.
        serviceScope.launch {
            stopForeground(STOP_FOREGROUND_REMOVE)
            audioPlayerController.closeAndNotify()
            playerNotificationManager?.setPlayer(null)
            mediaSession?.release()
        }.invokeOnCompletion { throwable ->
            resetAfterStopError(throwable)
        }

    }

    private fun resetAfterStopError(throwable: Throwable?) {
        // Cancelling stops both the polling flow and the event observer; the fresh scope lets a
        // later ACTION_START launch work again.
        serviceScope.cancel()
        serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        started = false
        stopSelf()
    }

    /**
     * Only TrackStarted events are passed on; their trackId goes to the onReadDocument callback
     * stored by createStartIntent.
     */
    private fun observeControllerState() {
        audioPlayerController.eventFlow
            .onEach { event ->
                if (event is ReaderEvent.TrackStarted) {
                    onReadDocument(event.trackId)
                }
            }
            .launchIn(CoroutineScope(serviceScope.coroutineContext + ioScope))
    }

    private fun createForwardingPlayer(onAction: (PlayerAction) -> Unit) {
        // Each override swaps a player call for a PlayerAction, so session and notification
        // buttons reach the controller; calls that are not overridden pass through to exoPlayer.
        forwardingPlayer = object : ForwardingPlayer(exoPlayer) {
            override fun stop() {
                onAction(PlayerAction.ClosePlayer)
            }

            override fun play() {
                onAction(PlayerAction.PlayTrack)
            }

            override fun pause() {
                onAction(PlayerAction.PauseTrack)
            }

            override fun seekToNext() {
                onAction(PlayerAction.NextTrack)
            }

            override fun seekToPrevious() {
                onAction(PlayerAction.PreviousTrack)
            }

            // Both this and hasNextMediaItem always return true, so previous and next are reported
            // as available at any position.
            override fun hasPreviousMediaItem(): Boolean = true

            override fun seekBack() {
                onAction(PlayerAction.Rewind)
            }

            override fun seekForward() {
                onAction(PlayerAction.Forward)
            }

            override fun hasNextMediaItem(): Boolean {
                return true
            }
        }
    }

    private fun createMediaSession() {
        // Releasing first means only one session is held; the id comes out as
        // "AudioPlayerServiceTag".
        mediaSession?.release()
        mediaSession = MediaSession.Builder(applicationContext, forwardingPlayer)
            .setId("${AudioPlayerService::class.simpleName}Tag")
            .build()
    }

    private fun createNotificationChannel2() {
        // Notification channels exist only from Android O; low importance posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "audio_player",
                getString(R.string.audio_player_notification_channel),
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun createPlayerNotificationManager(activityClass: Class<out Activity>) {
        playerNotificationManager = PlayerNotificationManager.Builder(
            this,
            100001,
            "audio_player"
        )
            .setMediaDescriptionAdapter(object : PlayerNotificationManager.MediaDescriptionAdapter {

                // Null when no notificationIntentInfo was supplied, so tapping the notification
                // opens nothing.
                override fun createCurrentContentIntent(player: Player): PendingIntent? {
                    return createContentIntent(activityClass)
                }

                override fun getCurrentContentTitle(player: Player): CharSequence {
                    // Falls back to an empty title when there is no current item or it has no
                    // title.
                    return player.currentMediaItem?.mediaMetadata?.title ?: ""
                }

                override fun getCurrentContentText(player: Player): CharSequence? {
                    return player.currentMediaItem?.mediaMetadata?.description
                }

                @RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
                override fun getCurrentLargeIcon(
                    player: Player,
                    callback: PlayerNotificationManager.BitmapCallback
                ): Bitmap? {
                    // Returns null at once; with an artwork URI the bitmap arrives later through
                    // the callback, and without one there is no large icon.
                    player.currentMediaItem?.mediaMetadata?.artworkUri?.let { uri ->
                        loadArtwork(uri.toString(), callback)
                    }
                    return null
                }
            })

            .setNotificationListener(object : PlayerNotificationManager.NotificationListener {
                override fun onNotificationPosted(
                    notificationId: Int,
                    notification: Notification,
                    ongoing: Boolean
                ) {
                    // Only ongoing notifications promote the service to the foreground; others
                    // leave its state unchanged.
                    if (ongoing) {
                        startForeground(notificationId, notification)
                    }
                }

                override fun onNotificationCancelled(
                    notificationId: Int,
                    dismissedByUser: Boolean
                ) {
                    // Only a user dismissal of notification 100001 stops playback; cancellations
                    // made by the code itself do not.
                    if (dismissedByUser) {
                        if (notificationId == 100001) {
                            stopPlayback()
                        }
                    }
                }
            })

            .build()

        // The session token is attached only when a session exists.
        playerNotificationManager?.setPlayer(forwardingPlayer)
        mediaSession?.let { session ->
            playerNotificationManager?.setMediaSessionToken(session.platformToken)
        }
    }

    /**
     * Returning null means clients cannot bind; the service is driven only by start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        mediaSession?.release()
        super.onDestroy()
    }

    @RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or an unknown action does nothing.
        when (intent?.action) {
            ACTION_START -> {
                // The class name set by createStartIntent; a missing extra throws, and the cast to
                // an Activity class is unchecked.
                val activityClass = Class.forName(
                    intent.getStringExtra("EXTRA_ACTIVITY_CLASS")
                        ?: throw IllegalArgumentException("No activity class provided")
                )
                startPlayback(activityClass as Class<out Activity>)
            }

            ACTION_STOP -> {
                // A stop intent while not started does nothing.
                if (started) {
                    stopPlayback()
                }
            }
        }
        // After the process is killed, the system does not restart the service, since a restart
        // would arrive with a null intent that the action check above skips.
        return START_NOT_STICKY
    }


}
