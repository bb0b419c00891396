package com.melnenix.features.profile.personalInfo.navigation

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (UserInfoNavigationModule.module). */
@Module
class UserInfoNavigationModule
