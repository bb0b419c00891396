/*
 * Registers one ShortcutsManager singleton, a DefaultShortcutsManager built from the Android
 * Context, which must already be available to Koin when the manager is first requested.
 */
package org.koin.ksp.generated

import android.content.Context
import com.melnenix.library.shortcuts.impl.shortcuts.DefaultShortcutsManager
import com.melnenix.library.shortcuts.impl.shortcuts.ShortcutsModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import shortcuts.ShortcutsManager

public val com_melnenix_library_shortcuts_impl_shortcuts_ShortcutsModule: Module get() = module {
		single { _ -> DefaultShortcutsManager(get<Context>()) } bind ShortcutsManager::class
    }
public val ShortcutsModule.module: Module get() = com_melnenix_library_shortcuts_impl_shortcuts_ShortcutsModule
