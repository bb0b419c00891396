package com.melnenix.features.bravoVio.navigation

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (BravoVioNavigationModule.module). */
@Module
class BravoVioNavigationModule
