/*
 * Keeps two in-memory UI flags, player expanded and podcast screen, each in a MutableStateFlow
 * that starts false. Koin's @Single gives one shared instance, so every observer sees the same
 * values. Readers get read-only views, and setting an unchanged value emits nothing new.
 */
package com.melnenix.core.media.audioplayer.data.source.memory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.annotation.Single
import com.melnenix.core.media.audioplayer.domain.source.AudioPlayerMemorySource

@Single
class DefaultAudioPlayerMemorySource : AudioPlayerMemorySource {
    private val _isPodcastScreen = MutableStateFlow(false)
    private val _isPlayerExpanded = MutableStateFlow(false)

    override fun isPlayerExpanded(): Flow<Boolean> = _isPlayerExpanded.asStateFlow()

    override fun isPodcastScreen(): Flow<Boolean> = _isPodcastScreen.asStateFlow()

    override suspend fun setIsPlayerExpanded(value: Boolean) {
        _isPlayerExpanded.value = value
    }

    override suspend fun setIsPodcastScreen(value: Boolean) {
        _isPodcastScreen.value = value
    }
}
