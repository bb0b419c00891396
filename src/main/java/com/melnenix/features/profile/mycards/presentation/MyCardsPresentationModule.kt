package com.melnenix.features.profile.mycards.presentation

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (MyCardsPresentationModule.module). */
@Module
class MyCardsPresentationModule
