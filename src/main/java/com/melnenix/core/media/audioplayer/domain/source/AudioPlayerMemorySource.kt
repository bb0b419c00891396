package com.melnenix.core.media.audioplayer.domain.source

import kotlinx.coroutines.flow.Flow

/** The player's screen flags kept in memory: expanded player and podcast screen. */
interface AudioPlayerMemorySource {
    fun isPlayerExpanded(): Flow<Boolean>
    fun isPodcastScreen(): Flow<Boolean>
    suspend fun setIsPlayerExpanded(value: Boolean)
    suspend fun setIsPodcastScreen(value: Boolean)
}
