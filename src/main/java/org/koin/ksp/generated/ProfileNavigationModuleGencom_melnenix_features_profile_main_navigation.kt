/*
 * Registers ProfileScreens as a lazy Koin singleton that wraps ProfileScreen, which the
 * presentation module defines.
 */
package org.koin.ksp.generated

import com.melnenix.features.profile.main.navigation.ProfileNavigationModule
import com.melnenix.features.profile.main.navigation.ProfileScreens
import com.melnenix.features.profile.main.presentation.ProfileScreen
import org.koin.core.module.Module
import org.koin.dsl.module

public val ProfileNavigationModule.module: Module get() {
    return com_melnenix_features_profile_main_navigation_ProfileNavigationModule
}

public val com_melnenix_features_profile_main_navigation_ProfileNavigationModule: Module
	get() = module {
		// Both are singletons, so navigation and presentation share one ProfileScreen instance.
		single<ProfileScreens>(createdAtStart = false) {  ProfileScreens(get<ProfileScreen>()) }
	}
