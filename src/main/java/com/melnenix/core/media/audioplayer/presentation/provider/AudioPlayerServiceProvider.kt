package com.melnenix.core.media.audioplayer.presentation.provider

import audiomodels.AudioTrack
import android.content.Context
import android.content.Intent
import com.melnenix.core.media.audioplayer.presentation.service.AudioPlayerService
import org.koin.core.annotation.Single
import audioproviders.AudioServiceIntentProvider
import notifications.NotificationIntentInfo

@Single
class AudioPlayerServiceProvider : AudioServiceIntentProvider {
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
            activityClass = activityClass,
            notificationIntentInfo = notificationIntentInfo,
            onReadDocument = onReadDocument,
            audios = audios,
            url = url,
        )

    /**
     * Stopping needs only a context; no track or notification data is passed.
     */
    override fun createStopIntent(context: Context): Intent =
        AudioPlayerService.createStopIntent(context)
}
