package com.melnenix.library.experiments.domain

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (ExperimentsDomainModule.module). */
@Module
class ExperimentsDomainModule
