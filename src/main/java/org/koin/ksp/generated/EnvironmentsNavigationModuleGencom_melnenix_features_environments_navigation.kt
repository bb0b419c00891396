/*
 * Maps EnvironmentsNavigationModule to a Koin module holding one EnvironmentsComposables, built
 * from the HostsPanel and HostsScreen that the presentation module defines.
 */
package org.koin.ksp.generated

import com.melnenix.features.environments.navigation.EnvironmentsComposables
import com.melnenix.features.environments.navigation.EnvironmentsNavigationModule
import com.melnenix.features.environments.presentation.panel.HostsPanel
import com.melnenix.features.environments.presentation.screen.HostsScreen
import org.koin.core.module.Module
import org.koin.dsl.module

public val EnvironmentsNavigationModule.module: Module
	get() = com_melnenix_features_environments_navigation_EnvironmentsNavigationModule

public val com_melnenix_features_environments_navigation_EnvironmentsNavigationModule : Module
	get() = module {
		// Koin creates this on first request, and resolution throws if either dependency has no
		// definition.
		single { _ -> EnvironmentsComposables(get<HostsPanel>(), get<HostsScreen>()) }
	}
