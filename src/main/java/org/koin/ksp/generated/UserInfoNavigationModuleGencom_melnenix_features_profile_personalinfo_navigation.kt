/*
 * Registers UserInfoScreens as one singleton that holds the main personal-information screen and
 * its history screen.
 */
package org.koin.ksp.generated

import com.melnenix.features.profile.personalInfo.navigation.UserInfoNavigationModule
import com.melnenix.features.profile.personalInfo.navigation.UserInfoScreens
import com.melnenix.features.profile.personalInfo.presentation.history.UserInformationHistoryScreen
import com.melnenix.features.profile.personalInfo.presentation.main.UserInformationScreen
import org.koin.core.module.Module
import org.koin.dsl.module

public val com_melnenix_features_profile_personalinfo_navigation_UserInfoNavigationModule: Module get() = module {
		// With no bind, callers resolve this by the concrete UserInfoScreens type. Both screen
		// types must be registered in another loaded module, and the two instances are kept for
		// the container's lifetime.
		single { _ -> UserInfoScreens(get<UserInformationScreen>(), get<UserInformationHistoryScreen>()) }
    }
public val UserInfoNavigationModule.module: Module get() = com_melnenix_features_profile_personalinfo_navigation_UserInfoNavigationModule
