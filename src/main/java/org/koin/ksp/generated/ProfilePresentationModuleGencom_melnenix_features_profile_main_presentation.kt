/*
 * Provides the profile presentation layer. Four use cases are grouped into a ProfileUseCases
 * singleton, and ProfileScreen is a shared singleton. ProfileViewModel is created per view-model
 * owner from that bundle plus strings, a dispatcher, a dashboard source and shortcuts.
 */
package org.koin.ksp.generated

import com.melnenix.features.profile.main.presentation.ProfilePresentationModule
import com.melnenix.features.profile.main.presentation.ProfileScreen
import com.melnenix.features.profile.main.presentation.ProfileUseCases
import com.melnenix.maindata.features.profile.main.domain.usecase.GetDashboard
import app.locale.keys.StringResources
import app.profile3.ProfileViewModel
import usecase.CancelSyncProfileAction
import usecase.FetchProfileUseCase
import usecase.GetProfileUseCase
import usecase.SyncProfileUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import shortcuts.ShortcutsManager

public val ProfilePresentationModule.module: Module get() {
    return com_melnenix_features_profile_main_presentation_ProfilePresentationModule
}

public val com_melnenix_features_profile_main_presentation_ProfilePresentationModule: Module
	get() = module {
		// Each use case is resolved once, when this bundle is first requested.
		single<ProfileUseCases>(createdAtStart = false) {  ProfileUseCases(get<GetProfileUseCase>(), get<FetchProfileUseCase>(), get<SyncProfileUseCase>(), get<CancelSyncProfileAction>()) }
		single<ProfileScreen>(createdAtStart = false) {  ProfileScreen() }
		// The dispatcher is looked up by the qualifier "ioDispatcher", which must match its
		// definition exactly. The two untyped get() calls take their types from the constructor
		// parameters.
		viewModel<ProfileViewModel> {  ProfileViewModel(get<StringResources>(), get<ProfileUseCases>(), get(named("ioDispatcher")), get(), get(), get<GetDashboard>(), get<ShortcutsManager>()) }
	}
