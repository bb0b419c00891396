package com.melnenix.core.presentation.navigation.presentation

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

/** Koin module of the Compose navigation: NavigationApi, the feature screens and FlavorScreens. */
@ComponentScan
@Module
class NavigationModule
