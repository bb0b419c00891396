package com.melnenix.features.profile.personalInfo.presentation

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (PersonalInfoPresentationModule.module). */
@Module
class PersonalInfoPresentationModule
