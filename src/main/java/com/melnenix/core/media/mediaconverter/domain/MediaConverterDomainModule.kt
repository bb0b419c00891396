package com.melnenix.core.media.mediaconverter.domain

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (MediaConverterDomainModule.module). */
@Module
class MediaConverterDomainModule
