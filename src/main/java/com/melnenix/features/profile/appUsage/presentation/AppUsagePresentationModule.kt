package com.melnenix.features.profile.appUsage.presentation

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (AppUsagePresentationModule.module). */
@Module
class AppUsagePresentationModule
