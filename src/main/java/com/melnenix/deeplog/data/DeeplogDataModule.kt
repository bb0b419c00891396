package com.melnenix.deeplog.data

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (DeeplogDataModule.module). */
@Module
class DeeplogDataModule
