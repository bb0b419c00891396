/*
 * Starts playback by loading the tracks, selecting the start track by URL, calling play and then
 * passing true to runPlayer.
 */
package com.melnenix.core.media.audioplayer.domain.usecases

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import com.melnenix.core.media.audioplayer.api.usecases.InitializeAudioPlayer
import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import org.koin.core.annotation.Single

@Single
class InitializeAudioPlayerDefault(private val repository: AudioPlayerRepository) :
    InitializeAudioPlayer {
    override suspend operator fun invoke(tracks: List<AudioTrack>, initTrackUrl: String) {
        // Loading comes before initTrack and play; CloseAudioPlayer reverses this by loading an
        // empty list and passing false.
        repository.loadTracks(tracks)
        repository.initTrack(initTrackUrl)
        repository.play()
        repository.runPlayer(true)
    }
}
