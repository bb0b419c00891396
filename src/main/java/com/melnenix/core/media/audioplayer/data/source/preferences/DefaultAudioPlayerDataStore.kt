/*
 * Stores three audio player settings (auto-play, looping, playback speed) in a Preferences
 * DataStore injected under the "audio-player" name. Each setting is read as a Flow that emits
 * again on every store change, with a default when the key is missing, and each setter suspends
 * while one key is rewritten.
 */
package com.melnenix.core.media.audioplayer.data.source.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single
import com.melnenix.core.media.audioplayer.domain.source.AudioPlayerDataStore

@Single
class DefaultAudioPlayerDataStore(
    @Named("audio-player")
    private val dataStore: DataStore<Preferences>
) : AudioPlayerDataStore {

    /**
     * These strings are the stored key names, so renaming one leaves earlier saved values unread.
     */
    private val isAutoPlayingKey = booleanPreferencesKey("isAutoPlaying")
    private val isLoopingKey = booleanPreferencesKey("isLooping")
    private val speedKey = floatPreferencesKey("speed")

    override val isAutoPlaying: Flow<Boolean>
        get() = dataStore.data.map {
            // A missing key means auto-play is on.
            it[this.isAutoPlayingKey] ?: true
        }

    override val isLooping: Flow<Boolean>
        get() = dataStore.data.map {
            it[this.isLoopingKey] ?: false
        }

    override val speed: Flow<Float>
        get() = dataStore.data.map {
            // The speed is returned exactly as it was saved, with no range check, and defaults to
            // 1.
            it[this.speedKey] ?: 1f
        }

    override suspend fun setIsAutoPlaying(value: Boolean) {
        // edit runs an atomic read-modify-write that updates only this key.
        dataStore.edit {
            it[this.isAutoPlayingKey] = value
        }
    }

    override suspend fun setIsLooping(value: Boolean) {
        dataStore.edit {
            it[this.isLoopingKey] = value
        }
    }

    override suspend fun setPlayerSpeed(value: Float) {
        dataStore.edit {
            it[this.speedKey] = value
        }
    }
}
