package com.melnenix.core.media.audioplayer.domain.model

/**
 * One track of the audio player's list, as stored in the local track table: its remote [url],
 * the local [uri] once downloaded ([stored]), its texts and the playback progress kept between runs.
 */
data class AudioTrack(
    val url: String,
    val uri: String = "",
    val title: String = "",
    val description: String? = null,
    val imageUrl: String? = null,
    val totalDuration: Long = 0L,
    val currentPlaybackTime: Long = 0L,
    val complete: Boolean = false,
    val downloadable: Boolean = false,
    val stored: Boolean = false,
)
