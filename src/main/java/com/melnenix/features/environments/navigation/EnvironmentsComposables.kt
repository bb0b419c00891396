/*
 * Bundles the hosts panel and screen singletons so navigation code receives both through one
 * injected object.
 */
package com.melnenix.features.environments.navigation

import com.melnenix.features.environments.presentation.panel.HostsPanel
import com.melnenix.features.environments.presentation.screen.HostsScreen
import org.koin.core.annotation.Single

@Single
data class EnvironmentsComposables(val hostsPanel: HostsPanel, val hostsScreen: HostsScreen)
