/*
 * Holds the ProfileScreen in one Koin singleton data object.
 */
package com.melnenix.features.profile.main.navigation

import com.melnenix.features.profile.main.presentation.ProfileScreen
import org.koin.core.annotation.Single

@Single
data class ProfileScreens(
    val profileScreen: ProfileScreen
)
