package com.melnenix.core.media.audioplayer.domain

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (AudioPlayerDomainModule.module). */
@Module
class AudioPlayerDomainModule
