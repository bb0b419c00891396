/*
 * Registers navigation singletons in a Koin module, which the extension on NavigationModule
 * returns.
 */
@file:JvmName("NavigationModuleGencom_melnenix_core_presentation_navigation_presentationKt")

package org.koin.ksp.generated

import com.melnenix.core.presentation.navigation.presentation.FlavorScreens
import com.melnenix.core.presentation.navigation.presentation.NavigationApiDefault
import com.melnenix.core.presentation.navigation.presentation.NavigationModule
import com.melnenix.core.presentation.navigation.presentation.NavigationScreens
import navigation.NavigationApi
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val com_melnenix_core_presentation_navigation_presentation_NavigationModule: Module
    get() = module {
        // bind makes this one NavigationApiDefault instance resolvable as NavigationApi too.
        single { _ -> NavigationApiDefault() } bind(NavigationApi::class)
        // All ten arguments resolve by type, so each needed type must be registered in some loaded
        // module, or resolution fails when this singleton is first created.
        single { _ -> NavigationScreens(get(),get(),get(),get(),get(),get(),get(),get(),get(),get()) }
        single { _ -> FlavorScreens() }
    }

public val NavigationModule.module: Module
    get() = com_melnenix_core_presentation_navigation_presentation_NavigationModule
