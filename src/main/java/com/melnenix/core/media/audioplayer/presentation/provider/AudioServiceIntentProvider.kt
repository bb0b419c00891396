package com.melnenix.core.media.audioplayer.presentation.provider

import android.content.Context
import android.content.Intent
import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import wm.NotificationIntentInfo

/**
 * Builds the intents that start the audio player service with a track list and stop it.
 */
interface AudioServiceIntentProvider {
    fun createStartIntent(
        context: Context,
        activityClass: Class<*>,
        notificationIntentInfo: NotificationIntentInfo,
        onReadDocument: (String) -> Unit,
        audios: List<AudioTrack>,
        url: String,
    ): Intent

    fun createStopIntent(context: Context): Intent
}
