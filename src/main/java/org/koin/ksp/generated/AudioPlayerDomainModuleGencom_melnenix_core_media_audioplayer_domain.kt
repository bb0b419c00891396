/*
 * Registers the audio player use cases as Koin singletons and exposes that module through an
 * extension property on AudioPlayerDomainModule. Each definition builds its class from a
 * dependency the container resolves by type. AudioPlayerUseCases takes six container-resolved
 * arguments, so those types must be resolvable once this module is loaded.
 */
package org.koin.ksp.generated

import com.melnenix.core.media.audioplayer.api.usecases.SetSpeedAudioPlayer
import com.melnenix.core.media.audioplayer.api.usecases.GetPlayerSpeed
import com.melnenix.core.media.audioplayer.api.usecases.PauseAudioPlayer
import com.melnenix.core.media.audioplayer.api.usecases.InitializeAudioPlayer
import com.melnenix.core.media.audioplayer.domain.AudioPlayerDomainModule
import com.melnenix.core.media.audioplayer.domain.AudioPlayerUseCases
import com.melnenix.core.media.audioplayer.domain.usecases.CloseAudioPlayer
import com.melnenix.core.media.audioplayer.domain.usecases.ForwardCurrentTrack
import com.melnenix.core.media.audioplayer.domain.usecases.GetPlayerSpeedDefault
import com.melnenix.core.media.audioplayer.domain.usecases.InitializeAudioPlayerDefault
import com.melnenix.core.media.audioplayer.domain.usecases.PauseAudioPlayerDefault
import com.melnenix.core.media.audioplayer.domain.usecases.RewindCurrentTrack
import com.melnenix.core.media.audioplayer.domain.usecases.SeekToCurrentTrack
import com.melnenix.core.media.audioplayer.domain.usecases.SetSpeedAudioPlayerDefault
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val com_melnenix_core_media_audioplayer_domain_AudioPlayerDomainModule: Module
	get() = module {
		// bind adds the interface as a second lookup type for the same single instance, so a
		// request for SetSpeedAudioPlayer returns this object.
		single() { SetSpeedAudioPlayerDefault(get()) }  bind(SetSpeedAudioPlayer::class)
		// Without bind, this definition is resolvable only by its concrete class.
		single() { ForwardCurrentTrack(get()) } 
		single() { InitializeAudioPlayerDefault(get()) }  bind(InitializeAudioPlayer::class)
		single() { GetPlayerSpeedDefault(get()) }  bind(GetPlayerSpeed::class)
		single() { PauseAudioPlayerDefault(get()) }  bind(PauseAudioPlayer::class)
		single() { RewindCurrentTrack(get()) } 
		single() { SeekToCurrentTrack(get()) } 
		single() { CloseAudioPlayer(get()) } 
		// Each get() is resolved by its constructor parameter type. A missing definition fails
		// when this singleton is first created.
		single() { AudioPlayerUseCases(get(),get(),get(),get(),get(),get()) } 
	}
/**
 * Reading this extension also builds a fresh Module through the getter above.
 */
val AudioPlayerDomainModule.module: Module
	get() = com_melnenix_core_media_audioplayer_domain_AudioPlayerDomainModule
