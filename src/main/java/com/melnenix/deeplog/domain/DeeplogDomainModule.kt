package com.melnenix.deeplog.domain

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (DeeplogDomainModule.module). */
@Module
class DeeplogDomainModule
