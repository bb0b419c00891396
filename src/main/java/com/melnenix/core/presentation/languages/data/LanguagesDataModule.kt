package com.melnenix.core.presentation.languages.data

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (LanguagesDataModule.module). */
@Module
class LanguagesDataModule
