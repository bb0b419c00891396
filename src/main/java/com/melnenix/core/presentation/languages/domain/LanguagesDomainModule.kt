package com.melnenix.core.presentation.languages.domain

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (LanguagesDomainModule.module). */
@Module
class LanguagesDomainModule
