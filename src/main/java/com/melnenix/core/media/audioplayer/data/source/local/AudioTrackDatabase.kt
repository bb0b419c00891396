package com.melnenix.core.media.audioplayer.data.source.local

import dao.AudioTrackDao
import feed.core.a0_2

internal abstract class AudioTrackDatabase : a0_2() {

    /**
     * The implementation hands back one shared instance, created on first call.
     */
    abstract fun getAudioTrackDao(): AudioTrackDao

}
