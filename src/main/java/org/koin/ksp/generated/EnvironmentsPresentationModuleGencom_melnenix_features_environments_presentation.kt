/*
 * Maps EnvironmentsPresentationModule to a Koin module with shared HostsScreen and HostsPanel
 * instances and an EnvironmentsViewModel built from four container dependencies.
 */
package org.koin.ksp.generated

import am.SetDynamicHost
import com.melnenix.features.environments.presentation.EnvironmentsPresentationModule
import com.melnenix.features.environments.presentation.panel.HostsPanel
import com.melnenix.features.environments.presentation.screen.HostsScreen
import app.locale.keys.StringResources
import app.environment.FetchEnvironment
import app.environments.EnvironmentsViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

public val EnvironmentsPresentationModule.module: Module
	get() = com_melnenix_features_environments_presentation_EnvironmentsPresentationModule

public val com_melnenix_features_environments_presentation_EnvironmentsPresentationModule : Module
	get() = module {
		single { _ -> HostsScreen() }
		single { _ -> HostsPanel() }
		// Because this is a factory rather than a single, each requester gets a new view model;
		// the dispatcher lookup needs a CoroutineDispatcher registered under that exact name.
		factory { _ -> EnvironmentsViewModel(get<StringResources>(), get<FetchEnvironment>(), get<SetDynamicHost>(), get<CoroutineDispatcher>(StringQualifier("ioDispatcher"))) }
	}
