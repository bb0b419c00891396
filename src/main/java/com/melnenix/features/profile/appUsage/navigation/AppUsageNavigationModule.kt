package com.melnenix.features.profile.appUsage.navigation

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (AppUsageNavigationModule.module). */
@Module
class AppUsageNavigationModule
