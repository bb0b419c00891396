package com.melnenix.library.forms.data

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (FormsDataModule.module). */
@Module
class FormsDataModule
