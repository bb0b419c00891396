package com.melnenix.library.shortcuts.impl.shortcuts

import org.koin.core.annotation.Module

/** Koin module of this package: its definitions are in org.koin.ksp.generated (ShortcutsModule.module). */
@Module
class ShortcutsModule
