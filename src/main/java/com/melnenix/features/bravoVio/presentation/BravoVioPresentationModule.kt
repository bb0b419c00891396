package com.melnenix.features.bravoVio.presentation

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (BravoVioPresentationModule.module). */
@Module
class BravoVioPresentationModule
