package com.melnenix.maindata.features.profile.main.domain

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (ProfileDomainModule.module). */
@Module
class ProfileDomainModule
