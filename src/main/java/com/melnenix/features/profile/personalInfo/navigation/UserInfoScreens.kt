/*
 * Bundles the main and history personal-information screen objects into one Koin singleton, so
 * both can be injected together as a single dependency.
 */
package com.melnenix.features.profile.personalInfo.navigation

import com.melnenix.features.profile.personalInfo.presentation.history.UserInformationHistoryScreen
import com.melnenix.features.profile.personalInfo.presentation.main.UserInformationScreen
import org.koin.core.annotation.Single

@Single
data class UserInfoScreens(
    val userInformationScreen: UserInformationScreen,
    val userInformationHistoryScreen: UserInformationHistoryScreen,
)
