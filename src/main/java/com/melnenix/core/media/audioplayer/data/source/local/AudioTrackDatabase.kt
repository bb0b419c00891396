/*
 * Declares the Room database type that hands out the audio-track DAO.
 */
package com.melnenix.core.media.audioplayer.data.source.local

import dao.AudioTrackDao
import androidx.room.RoomDatabase

abstract class AudioTrackDatabase : RoomDatabase() {

    abstract fun getAudioTrackDao(): AudioTrackDao

}
