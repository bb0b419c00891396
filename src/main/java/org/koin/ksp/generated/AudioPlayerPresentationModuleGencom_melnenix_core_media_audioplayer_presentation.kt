/*
 * Registers the audio player's presentation layer with Koin. Three providers and a player become
 * singletons, each reachable both by its own class and by the interface named in bind. The view
 * model gets a factory instead. The player and view model look up dispatchers and a player object
 * by string qualifier, so those names must exist in the loaded graph or resolution throws.
 */
package org.koin.ksp.generated

import com.melnenix.core.media.audioplayer.domain.AudioPlayerUseCases
import com.melnenix.core.media.audioplayer.presentation.AudioPlayerPresentationModule
import com.melnenix.core.media.audioplayer.presentation.player.HappyPlayerDefault
import com.melnenix.core.media.audioplayer.presentation.provider.AudioPlayerFragmentProviderDefault
import com.melnenix.core.media.audioplayer.presentation.provider.AudioPlayerServiceProvider
import com.melnenix.core.media.audioplayer.presentation.provider.MiniAudioPlayerFragmentProviderDefault
import com.melnenix.core.media.audioplayer.domain.AudioPlayerRepository
import com.melnenix.core.media.audioplayer.domain.source.HappyPlayer
import kn.AudioPlayerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import audioproviders.AudioPlayerFragmentProvider
import audioproviders.MiniAudioPlayerFragmentProvider
import com.melnenix.core.media.audioplayer.presentation.provider.AudioServiceIntentProvider

public val AudioPlayerPresentationModule.module: Module
	get() = com_melnenix_core_media_audioplayer_presentation_AudioPlayerPresentationModule

/**
 * Because this is a getter, each read builds a new Module.
 */
public val com_melnenix_core_media_audioplayer_presentation_AudioPlayerPresentationModule: Module
	get() = module {
	single {
		AudioPlayerFragmentProviderDefault()
	} bind(AudioPlayerFragmentProvider::class)
	single {
		MiniAudioPlayerFragmentProviderDefault()
	} bind(MiniAudioPlayerFragmentProvider::class)
	single {
		AudioPlayerServiceProvider()
	} bind(AudioServiceIntentProvider::class)
	single {
		// Both arguments are looked up only by qualifier, so their types are taken from the
		// constructor parameters.
		HappyPlayerDefault(get(StringQualifier("audio_player_exoplayer")), get(StringQualifier("mainDispatcher")))
	} bind(HappyPlayer::class)
	
	viewModel {
		AudioPlayerViewModel(get<AudioPlayerRepository>(), get<AudioPlayerUseCases>(), get(StringQualifier("ioDispatcher")))
	}
}
