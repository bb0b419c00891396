/*
 * Wraps the app-usage screen in a Koin singleton so callers can inject it as one group.
 */
package com.melnenix.features.profile.appUsage.navigation

import com.melnenix.features.profile.appUsage.presentation.main.AppUsageScreen
import org.koin.core.annotation.Single

@Single
data class AppUsageScreens(
    val appUsageScreen: AppUsageScreen,
)
