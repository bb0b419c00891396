/*
 * Builds a Koin module that wires the audio player data layer, registering each implementation as
 * a single and binding it to its domain interface so consumers can resolve by interface. The
 * player, database and DAO come from provider methods on one AudioPlayerDataModule instance; every
 * other class is built from its constructor, with each parameter resolved from the container.
 */
package org.koin.ksp.generated

import androidx.media3.common.Player
import dao.AudioTrackDao
import com.melnenix.core.media.audioplayer.data.AudioPlayerDataModule
import com.melnenix.core.media.audioplayer.data.AudioPlayerRepositoryDefault
import com.melnenix.core.media.audioplayer.data.source.list.AudioTrackListSourceMemory
import com.melnenix.core.media.audioplayer.data.source.local.AudioTrackDatabase
import com.melnenix.core.media.audioplayer.data.source.local.AudioTrackLocalSourceRoom
import com.melnenix.core.media.audioplayer.data.source.memory.DefaultAudioPlayerMemorySource
import com.melnenix.core.media.audioplayer.data.source.preferences.DefaultAudioPlayerDataStore
import com.melnenix.core.media.audioplayer.data.tracker.AudioPlayerTrackerDefault
import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import com.melnenix.core.media.audioplayer.domain.AudioPlayerTracker
import com.melnenix.core.media.audioplayer.domain.source.AudioTrackLocalSource
import com.melnenix.core.media.audioplayer.domain.source.AudioPlayerDataStore
import com.melnenix.core.media.audioplayer.domain.source.AudioPlayerMemorySource
import com.melnenix.core.media.audioplayer.domain.source.AudioTrackListSource
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Because the getter below uses get() with a builder, each read of this property builds a new
 * Module and a new AudioPlayerDataModule.
 */
public val AudioPlayerDataModule.module: Module get() = com_melnenix_core_media_audioplayer_data_AudioPlayerDataModule

public val com_melnenix_core_media_audioplayer_data_AudioPlayerDataModule: Module
    get() = module{
        // All provider lambdas in this module share this one instance.
        val m = AudioPlayerDataModule()
        // Only lookups that use this qualifier find this instance; the bind also registers it
        // under Player.
        single(named("audio_player_exoplayer")){ m.provideExoplayer(get(), get()) }.bind(Player::class)
        single{ m.provideAudioTrackDatabase(get()) }.bind(AudioTrackDatabase::class)
        single{ m.provideAudioTrackDao(get()) }.bind(AudioTrackDao::class)
        // singleOf resolves each constructor parameter by its type.
        singleOf(::DefaultAudioPlayerMemorySource).bind(AudioPlayerMemorySource::class)
        singleOf(::AudioTrackLocalSourceRoom).bind(AudioTrackLocalSource::class)
        // Resolution fails unless the container has a definition qualified as "audio-player"; an
        // unqualified definition of the same type does not match.
        single{ DefaultAudioPlayerDataStore(get(qualifier = named("audio-player"))) }.bind(AudioPlayerDataStore::class)
        singleOf(::AudioTrackListSourceMemory).bind(AudioTrackListSource::class)
        singleOf(::AudioPlayerRepositoryDefault).bind(AudioPlayerRepository::class)
        // The first five arguments are matched by type and the sixth by the "ioDispatcher"
        // qualifier.
        single{ AudioPlayerTrackerDefault(get(), get(), get(), get(), get(), get(qualifier = named("ioDispatcher"))) }.bind(AudioPlayerTracker::class)
    }
