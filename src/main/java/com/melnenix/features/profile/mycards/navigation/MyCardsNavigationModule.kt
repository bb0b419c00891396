package com.melnenix.features.profile.mycards.navigation

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (MyCardsNavigationModule.module). */
@Module
class MyCardsNavigationModule
