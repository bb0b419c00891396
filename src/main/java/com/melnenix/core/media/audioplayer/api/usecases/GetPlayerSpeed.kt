package com.melnenix.core.media.audioplayer.api.usecases

import app.player.speed.PlaybackSpeed
import kotlinx.coroutines.flow.Flow

/** The player's speed as one of the steps the speed button shows. */
interface GetPlayerSpeed {
    operator fun invoke(): Flow<PlaybackSpeed>
}
