/*
 * Maps ExoPlayerModule to a Koin module whose single player comes from
 * ExoPlayerModule.provideExoplayer; the extension property is visible only inside this Kotlin
 * module.
 */
package org.koin.ksp.generated

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import com.melnenix.core.media.exoplayer.ExoPlayerModule
import player.ExoPlayerSourceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

internal val ExoPlayerModule.module: Module
	get() = com_melnenix_core_media_exoplayer_ExoPlayerModule

public val com_melnenix_core_media_exoplayer_ExoPlayerModule : Module
	get() = module {
		val localModule = ExoPlayerModule()
		// The player is registered under the name default_video_player, so lookups must pass that
		// qualifier, and the provider needs Context and ExoPlayerSourceFactory from the container.
		single<ExoPlayer>(StringQualifier("default_video_player")) { _ -> localModule.provideExoplayer(get<Context>(), get<ExoPlayerSourceFactory>()) } bind(ExoPlayer::class)
	}
