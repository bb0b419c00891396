/*
 * Declares a Koin module for personal info: two screens held as singletons and four view models
 * built by factory. Each view model pulls StringResources, use cases and repositories from the
 * container. Those must be declared in other loaded modules, or resolution fails when the view
 * model is created.
 */
package org.koin.ksp.generated

import am.CardsRepository
import am.GetCurrentUserUseCase
import am.UserInfoUpdateUseCase
import androidx.lifecycle.SavedStateHandle
import com.melnenix.features.profile.personalInfo.presentation.PersonalInfoPresentationModule
import com.melnenix.features.profile.personalInfo.presentation.history.UserInformationHistoryScreen
import com.melnenix.features.profile.personalInfo.presentation.main.UserInformationScreen
import app.locale.keys.StringResources
import profile.adduserinfo.AddUserInfoViewModel
import app.ui.options.UserInfoViewModel
import history.UserInfoHistoryViewModel
import app.ui.events.UserInfoViewModel as EditUserInfoViewModel
import usecases.GetUserInfo
import usecases.GetUserInfoHistory
import org.koin.core.module.Module
import org.koin.dsl.module
import usecases.DeleteUserInfo
import usecases.UpsertUserInfoUseCase
import usecases.VerifyUserInfo
import yv.SaveUserInfoAction
import yv.UserInfoEventsSource
import usecase.FetchProfileUseCase

@Suppress(
    "RemoveRedundantQualifierName",
    "UNCHECKED_CAST",
    "ktlint",
)
public val PersonalInfoPresentationModule.module: Module
  get() = com_melnenix_features_profile_personalinfo_presentation_PersonalInfoPresentationModule

public val com_melnenix_features_profile_personalinfo_presentation_PersonalInfoPresentationModule: Module
    get() = module {
	// Each single is created once, on first request, and then shared for the container's lifetime.
	single() {
		UserInformationHistoryScreen()
	}
	single() {
		UserInformationScreen()
	}
	// A factory builds a new instance on every request, so view models never share state through
	// this module.
	factory() {
		UserInfoViewModel(get<StringResources>(), get<DeleteUserInfo>(), get<VerifyUserInfo>(), get<UpsertUserInfoUseCase>(), get<CardsRepository>())
	}
	factory() {
		AddUserInfoViewModel(get<StringResources>(), get<SaveUserInfoAction>(), get<UserInfoEventsSource>(), get<FetchProfileUseCase>())
	}
	factory() {
		// A SavedStateHandle must be resolvable at the moment of creation, or this get fails.
		UserInfoHistoryViewModel(get<StringResources>(), get<SavedStateHandle>(), get<GetUserInfoHistory>())
	}
	factory() {
		// EditUserInfoViewModel is an import alias for app.ui.events.UserInfoViewModel, a
		// different class from the UserInfoViewModel above, so the two definitions do not clash.
		EditUserInfoViewModel(get<StringResources>(), get<SavedStateHandle>(), get<GetUserInfo>(), get<GetUserInfoHistory>(), get<GetCurrentUserUseCase>(), get<UserInfoUpdateUseCase>())
	}
}
