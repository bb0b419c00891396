package com.melnenix.core.metrics.wall.data

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (IxbeNoDataModule.module). */
@Module
class IxbeNoDataModule
