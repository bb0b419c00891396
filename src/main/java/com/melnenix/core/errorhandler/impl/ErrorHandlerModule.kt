package com.melnenix.core.errorhandler.impl

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (ErrorHandlerModule.module). */
@Module
class ErrorHandlerModule
