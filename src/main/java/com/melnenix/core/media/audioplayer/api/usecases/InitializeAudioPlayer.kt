package com.melnenix.core.media.audioplayer.api.usecases

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack

/** Loads tracks into the player and starts playing the one of initTrackUrl. */
interface InitializeAudioPlayer {
    suspend operator fun invoke(tracks: List<AudioTrack>, initTrackUrl: String)
}
