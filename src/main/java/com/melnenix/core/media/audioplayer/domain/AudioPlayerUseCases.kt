/*
 * Bundles six player use cases into one Koin singleton, so a caller takes a single dependency and
 * calls each property directly instead of injecting six. The speed getter is typed by its concrete
 * default class, while the speed setter is typed by the api interface.
 */
package com.melnenix.core.media.audioplayer.domain

import com.melnenix.core.media.audioplayer.api.usecases.SetSpeedAudioPlayer
import com.melnenix.core.media.audioplayer.domain.usecases.CloseAudioPlayer
import com.melnenix.core.media.audioplayer.domain.usecases.ForwardCurrentTrack
import com.melnenix.core.media.audioplayer.domain.usecases.GetPlayerSpeedDefault
import com.melnenix.core.media.audioplayer.domain.usecases.RewindCurrentTrack
import com.melnenix.core.media.audioplayer.domain.usecases.SeekToCurrentTrack
import org.koin.core.annotation.Single

@Single
data class AudioPlayerUseCases(
    val getPlayerSpeed: GetPlayerSpeedDefault,
    val closeAudioPlayer: CloseAudioPlayer,
    val forwardCurrentTrack: ForwardCurrentTrack,
    val rewindCurrentTrack: RewindCurrentTrack,
    val seekToCurrentTrack : SeekToCurrentTrack,
    val setSpeedAudioPlayer: SetSpeedAudioPlayer
)
