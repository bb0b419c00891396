package com.melnenix.core.media.audioplayer.data.source.local

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import entity.AudioTrackEntity

/** A stored row as the player's track: image, times and heard flag under the model's names. */
fun AudioTrackEntity.toUiModel() = AudioTrack(
    url = url, uri = uri, title = title, description = description, imageUrl = image,
    totalDuration = totalTime, currentPlaybackTime = currentTime, complete = heard,
    downloadable = downloadable, stored = stored,
)

/** The player's track as the row that stores it. */
fun AudioTrack.toDataModel() = AudioTrackEntity(
    url = url, uri = uri, title = title, description = description, image = imageUrl,
    totalTime = totalDuration, currentTime = currentPlaybackTime, heard = complete,
    downloadable = downloadable, stored = stored,
)
