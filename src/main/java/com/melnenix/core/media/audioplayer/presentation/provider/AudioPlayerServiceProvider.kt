/*
 * Implements AudioServiceIntentProvider by forwarding start and stop requests to the intent
 * factories on AudioPlayerService, so callers can build service intents without depending on the
 * service class.
 */
package com.melnenix.core.media.audioplayer.presentation.provider

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.melnenix.core.media.audioplayer.presentation.service.AudioPlayerService
import org.koin.core.annotation.Single
import wm.NotificationIntentInfo

@Single
class AudioPlayerServiceProvider : AudioServiceIntentProvider {
    /**
     * asSubclass narrows activityClass to an Activity type and throws ClassCastException when a
     * non-Activity class is passed, before any intent is built.
     */
    override fun createStartIntent(
        context: Context,
        activityClass: Class<*>,
        notificationIntentInfo: NotificationIntentInfo,
        onReadDocument: (String) -> Unit,
        audios: List<AudioTrack>,
        url: String,
    ): Intent =
        AudioPlayerService.createStartIntent(
            context = context,
            activityClass = activityClass.asSubclass(Activity::class.java),
            notificationIntentInfo = notificationIntentInfo,
            onReadDocument = onReadDocument,
            audios = audios,
            url = url,
        )

    override fun createStopIntent(context: Context): Intent =
        AudioPlayerService.createStopIntent(context)
}
