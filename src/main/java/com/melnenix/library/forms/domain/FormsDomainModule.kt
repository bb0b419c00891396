package com.melnenix.library.forms.domain

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (FormsDomainModule.module). */
@Module
class FormsDomainModule
