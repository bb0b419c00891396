package com.melnenix.core.media.audioplayer.domain

/** Keeps the stored tracks, the playlist and the engine in step once started. */
interface AudioPlayerTracker {
    fun initTracking()
}
