package com.melnenix.features.profile.personalInfo.domain

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (InformationDomainModule.module). */
@Module
class InformationDomainModule
