/*
 * Registers four use-case singletons with Koin, each built from the single InformationRepository
 * that the container resolves. The module property builds a Koin Module whose body calls the
 * private builder, and the extension on InformationDomainModule returns that same property. Each
 * definition hands off to a factory function that pulls the repository from the resolving scope.
 * Nothing is created until a use case is first requested, so the repository only has to be
 * registered by the time of that request.
 */
package org.koin.ksp.generated

import com.melnenix.features.profile.personalInfo.domain.InformationDomainModule
import com.melnenix.features.profile.personalInfo.domain.usecase.DefaultDeleteUserInfo
import com.melnenix.features.profile.personalInfo.domain.usecase.DefaultGetUserInfoTypes
import com.melnenix.features.profile.personalInfo.domain.usecase.DefaultUpsertUserInfo
import com.melnenix.features.profile.personalInfo.domain.usecase.DefaultVerifyUserInfo
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import repositories.InformationRepository
import usecases.DeleteUserInfo
import usecases.GetUserInfoTypes
import usecases.UpsertUserInfoUseCase
import usecases.VerifyUserInfo

/**
 * Each single is bound to its use-case interface, so a lookup by the interface or by the concrete
 * class yields the same shared instance.
 */
private fun Module.buildInformationDomainModule() {
        // The lambda's parameters (it) are passed to the factory, which ignores them.
        single { createDefaultUpsertUserInfo(this, it) }.bind(UpsertUserInfoUseCase::class)
        single { createDefaultGetUserInfoTypes(this, it) }.bind(GetUserInfoTypes::class)
        single { createDefaultVerifyUserInfo(this, it) }.bind(VerifyUserInfo::class)
        single { createDefaultDeleteUserInfo(this, it) }.bind(DeleteUserInfo::class)
    }

    /**
     * Resolves the repository by type alone, with no qualifier. If no InformationRepository
     * definition is loaded, Koin throws when this use case is first requested.
     */
    private fun createDefaultUpsertUserInfo(_scope: Scope, _params: ParametersHolder): com.melnenix.features.profile.personalInfo.domain.usecase.DefaultUpsertUserInfo = com.melnenix.features.profile.personalInfo.domain.usecase.DefaultUpsertUserInfo(_scope.get<InformationRepository>(qualifier = null, parameters = null))

    private fun createDefaultGetUserInfoTypes(_scope: Scope, _params: ParametersHolder): com.melnenix.features.profile.personalInfo.domain.usecase.DefaultGetUserInfoTypes = com.melnenix.features.profile.personalInfo.domain.usecase.DefaultGetUserInfoTypes(_scope.get<InformationRepository>(qualifier = null, parameters = null))

    private fun createDefaultVerifyUserInfo(_scope: Scope, _params: ParametersHolder): com.melnenix.features.profile.personalInfo.domain.usecase.DefaultVerifyUserInfo = com.melnenix.features.profile.personalInfo.domain.usecase.DefaultVerifyUserInfo(_scope.get<InformationRepository>(qualifier = null, parameters = null))

    private fun createDefaultDeleteUserInfo(_scope: Scope, _params: ParametersHolder): com.melnenix.features.profile.personalInfo.domain.usecase.DefaultDeleteUserInfo = com.melnenix.features.profile.personalInfo.domain.usecase.DefaultDeleteUserInfo(_scope.get<InformationRepository>(qualifier = null, parameters = null))

/**
 * Koin module
 */
val com_melnenix_features_profile_personalinfo_domain_InformationDomainModule: Module
    get() = module { buildInformationDomainModule() }

/**
 * Koin module
 */
val InformationDomainModule.module: Module
    get() = com_melnenix_features_profile_personalinfo_domain_InformationDomainModule
