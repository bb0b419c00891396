package com.melnenix.features.profile.personalInfo.data

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (InformationDataModule.module). */
@Module
class InformationDataModule
