package com.melnenix.features.profile.main.data

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (ProfileDataModule.module). */
@Module
class ProfileDataModule
