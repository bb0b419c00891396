/*
 * Builds a Koin module that wires the profile domain use cases, registering each implementation as
 * a singleton. Most entries also bind their use-case interface, so the same instance can be looked
 * up under either type. Several entries consume interfaces bound further down this same module, so
 * looking one up also builds the singleton it depends on. The extension at the end exposes this
 * module through a ProfileDomainModule receiver.
 */
package org.koin.ksp.generated

import am.GetCurrentUserUseCase
import domain.GetMicrosoftTokenUseCase
import am.GetApplicationTypeUseCase
import repository.ProfileRepository
import app.sync.SyncScheduler
import com.melnenix.maindata.features.profile.main.domain.ProfileDomainModule
import usecase.CancelSyncProfileAction
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultCancelSyncProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultFetchProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultGetProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultGetScoreProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultObtainMicrosoftToken
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultSyncMicrosoftProfileImage
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultSyncProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultSyncProfileLegacy
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultUpdateProfile
import usecase.FetchProfileUseCase
import com.melnenix.maindata.features.profile.main.domain.usecase.GetDashboard
import usecase.GetProfileUseCase
import usecase.GetScoreProfileUseCase
import com.melnenix.maindata.features.profile.main.domain.usecase.ObtainMicrosoftTokenHelper
import usecase.ObtainMicrosoftTokenUseCase
import com.melnenix.maindata.features.profile.main.domain.usecase.OfficeImageJavaHelper
import com.melnenix.maindata.features.profile.main.domain.usecase.ProfileLegacyJavaHelper
import usecase.SyncMicrosoftProfileImageUseCase
import usecase.SyncProfileLegacyUseCase
import usecase.SyncProfileUseCase
import com.melnenix.maindata.features.profile.main.domain.usecase.UpdateProfileJavaHelper
import usecase.UpdateProfileUseCase
import com.melnenix.maindata.features.profile.main.domain.usecase.userinfo.DefaultGetUserInfo
import com.melnenix.maindata.features.profile.main.domain.usecase.userinfo.DefaultGetUserInfoHistory
import usecases.GetUserInfo
import usecases.GetUserInfoHistory
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each single is built once, on first lookup, so the order of declarations does not matter.
 * SyncScheduler, ProfileRepository, GetCurrentUserUseCase, GetApplicationTypeUseCase and
 * GetMicrosoftTokenUseCase must come from other loaded modules.
 */
public fun getCom_melnenix_maindata_features_profile_main_domain_ProfileDomainModule(): Module = module {
	// The bind adds a second lookup type, so get<SyncProfileUseCase>() and
	// get<DefaultSyncProfile>() return one shared instance.
	single<DefaultSyncProfile>{DefaultSyncProfile(get<SyncScheduler>(),get<GetCurrentUserUseCase>())} bind SyncProfileUseCase::class
	single<DefaultUpdateProfile>{DefaultUpdateProfile(get<ProfileRepository>())} bind UpdateProfileUseCase::class
	single<DefaultCancelSyncProfile>{DefaultCancelSyncProfile(get<SyncScheduler>())} bind CancelSyncProfileAction::class
	// GetProfileUseCase is satisfied by the DefaultGetProfile entry bound below, so score, user
	// info and history all share that one instance.
	single<DefaultGetScoreProfile>{DefaultGetScoreProfile(get<GetProfileUseCase>())} bind GetScoreProfileUseCase::class
	// Without a bind, this entry can only be looked up as the concrete GetDashboard type.
	single<GetDashboard>{GetDashboard(get<GetCurrentUserUseCase>(),get<GetApplicationTypeUseCase>())}
	// The helpers depend on use-case interfaces bound in this module and are themselves registered
	// only under their concrete class.
	single<ProfileLegacyJavaHelper>{ProfileLegacyJavaHelper(get<SyncProfileLegacyUseCase>())}
	single<OfficeImageJavaHelper>{OfficeImageJavaHelper(get<SyncMicrosoftProfileImageUseCase>())}
	single<ObtainMicrosoftTokenHelper>{ObtainMicrosoftTokenHelper(get<ObtainMicrosoftTokenUseCase>())}
	// The dispatcher must be declared elsewhere with the "ioDispatcher" qualifier. An unqualified
	// CoroutineDispatcher would not match, and resolution would fail on first lookup.
	single<UpdateProfileJavaHelper>{UpdateProfileJavaHelper(get<UpdateProfileUseCase>(),get<CoroutineDispatcher>(StringQualifier("ioDispatcher")))}
	single<DefaultSyncProfileLegacy>{DefaultSyncProfileLegacy(get<ProfileRepository>(),get<GetCurrentUserUseCase>())} bind SyncProfileLegacyUseCase::class
	single<DefaultFetchProfile>{DefaultFetchProfile(get<ProfileRepository>(),get<GetCurrentUserUseCase>())} bind FetchProfileUseCase::class
	single<DefaultObtainMicrosoftToken>{DefaultObtainMicrosoftToken(get<GetMicrosoftTokenUseCase>())} bind ObtainMicrosoftTokenUseCase::class
	single<DefaultGetUserInfoHistory>{DefaultGetUserInfoHistory(get<GetProfileUseCase>())} bind GetUserInfoHistory::class
	single<DefaultGetUserInfo>{DefaultGetUserInfo(get<GetProfileUseCase>())} bind GetUserInfo::class
	// This bind is what satisfies the get<GetProfileUseCase>() calls above. Dropping it breaks the
	// score, user info and user info history entries.
	single<DefaultGetProfile>{DefaultGetProfile(get<ProfileRepository>(),get<GetCurrentUserUseCase>())} bind GetProfileUseCase::class
	single<DefaultSyncMicrosoftProfileImage>{DefaultSyncMicrosoftProfileImage(get<ProfileRepository>())} bind SyncMicrosoftProfileImageUseCase::class
}

/**
 * The receiver is ignored. Each call runs the builder again and returns a new Module object
 * holding the same definitions.
 */
public fun ProfileDomainModule.getModule(): Module = getCom_melnenix_maindata_features_profile_main_domain_ProfileDomainModule()
