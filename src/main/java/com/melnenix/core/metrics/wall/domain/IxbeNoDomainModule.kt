package com.melnenix.core.metrics.wall.domain

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (IxbeNoDomainModule.module). */
@Module
class IxbeNoDomainModule
