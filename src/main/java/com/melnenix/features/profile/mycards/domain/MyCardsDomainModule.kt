package com.melnenix.features.profile.mycards.domain

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (MyCardsDomainModule.module). */
@Module
class MyCardsDomainModule
