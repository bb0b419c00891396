package com.melnenix.features.profile.main.presentation

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (ProfilePresentationModule.module). */
@Module
class ProfilePresentationModule
