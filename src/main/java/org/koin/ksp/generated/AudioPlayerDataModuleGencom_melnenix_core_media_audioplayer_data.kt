package org.koin.ksp.generated

import androidx.media3.common.Player
import trackdao.AudioTrackDao
import com.melnenix.core.media.audioplayer.data.AudioPlayerDataModule
import com.melnenix.core.media.audioplayer.data.AudioPlayerRepositoryDefault
import com.melnenix.core.media.audioplayer.data.source.list.AudioTrackListSourceMemory
import com.melnenix.core.media.audioplayer.data.source.local.AudioTrackDatabase
import com.melnenix.core.media.audioplayer.data.source.local.AudioTrackLocalSourceRoom
import com.melnenix.core.media.audioplayer.data.source.memory.DefaultAudioPlayerMemorySource
import com.melnenix.core.media.audioplayer.data.source.preferences.DefaultAudioPlayerDataStore
import com.melnenix.core.media.audioplayer.data.tracker.AudioPlayerTrackerDefault
import hn.AudioPlayerRepository
import tracking.AudioPlayerTracker
import app.player.AudioTrackRepository
import app.player.PlayerSettingsStore
import app.player.PlayerUiState
import app.player.PlaylistController
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

public val AudioPlayerDataModule.module: Module get() = com_melnenix_core_media_audioplayer_data_AudioPlayerDataModule

public val com_melnenix_core_media_audioplayer_data_AudioPlayerDataModule: Module
    get() = module{
        val m = AudioPlayerDataModule()
        // Only lookups that use this qualifier find this instance; the bind also registers it
        // under Player.
        single(named("audio_player_exoplayer")){ m.provideExoplayer(get(), get()) }.bind(Player::class)
        single{ m.provideAudioTrackDatabase(get()) }.bind(AudioTrackDatabase::class)
        single{ m.provideAudioTrackDao(get()) }.bind(AudioTrackDao::class)
        singleOf(::DefaultAudioPlayerMemorySource).bind(PlayerUiState::class)
        singleOf(::AudioTrackLocalSourceRoom).bind(AudioTrackRepository::class)
        // The qualifier strings here and below must match the providing definitions exactly, or
        // resolution fails when this singleton is first created.
        single{ DefaultAudioPlayerDataStore(get(qualifier = named("audio-player"))) }.bind(PlayerSettingsStore::class)
        singleOf(::AudioTrackListSourceMemory).bind(PlaylistController::class)
        singleOf(::AudioPlayerRepositoryDefault).bind(AudioPlayerRepository::class)
        single{ AudioPlayerTrackerDefault(get(), get(), get(), get(), get(), get(qualifier = named("ioDispatcher"))) }.bind(AudioPlayerTracker::class)
    }
