package com.melnenix.features.profile.main.navigation

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (ProfileNavigationModule.module). */
@Module
class ProfileNavigationModule
