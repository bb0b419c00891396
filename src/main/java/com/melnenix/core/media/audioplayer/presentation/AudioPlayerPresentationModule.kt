package com.melnenix.core.media.audioplayer.presentation

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (AudioPlayerPresentationModule.module). */
@Module
class AudioPlayerPresentationModule
