package com.melnenix.features.bravoVio.domain

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (BravoVioDomainModule.module). */
@Module
class BravoVioDomainModule
