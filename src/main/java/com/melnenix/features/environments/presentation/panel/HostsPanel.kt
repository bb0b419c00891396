/*
 * Shows the environments panel and turns its dismiss request into an EnvironmentsEvent.Close sent
 * to the navigation callback.
 */
package com.melnenix.features.environments.presentation.panel

import androidx.compose.runtime.Composable
import app.environments.YEnvironmentsPanel
import navigation.EnvironmentsEvent
import org.koin.core.annotation.Single

@Single
class HostsPanel {
    @Composable
    fun Panel(onNavigate: (event: EnvironmentsEvent) -> Unit) {
        YEnvironmentsPanel(onDismissRequestPanel = { onNavigate(EnvironmentsEvent.Close) })
    }
}
