package com.melnenix.library.experiments.data

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (ExperimentsDataModule.module). */
@Module
class ExperimentsDataModule
