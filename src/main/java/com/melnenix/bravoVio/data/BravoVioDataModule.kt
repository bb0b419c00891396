package com.melnenix.bravoVio.data

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (BravoVioDataModule.module). */
@Module
class BravoVioDataModule
