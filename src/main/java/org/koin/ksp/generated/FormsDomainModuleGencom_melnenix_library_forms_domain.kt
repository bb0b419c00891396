package org.koin.ksp.generated

import com.melnenix.library.forms.domain.FormsDomainModule
import com.melnenix.library.forms.domain.usecases.GetDynamicFuncDefault
import com.melnenix.library.forms.domain.usecases.GetDynamicOptionsDefault
import com.melnenix.library.forms.domain.usecases.GetUserDynamicParamsDefault
import core.GetCurrentUserUseCase
import core.PaymentMethodRepository
import core.UserRepository
import forms.FormsRepository
import formsdomain.GetDynamicFunc
import formsdomain.GetDynamicOptions
import formsdomain.GetUserDynamicParams
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definitions for FormsDomainModule.
 */
val FormsDomainModule.module: Module
    get() = com_melnenix_library_forms_domain_FormsDomainModule

public val com_melnenix_library_forms_domain_FormsDomainModule: Module = module {
    single() { GetDynamicFuncDefault(get<FormsRepository>()) } bind(GetDynamicFunc::class)
    // Depends on GetUserDynamicParams below, so the first request for options also builds that use
    // case and GetDynamicFunc.
    single() { GetDynamicOptionsDefault(get<FormsRepository>(),get<GetUserDynamicParams>()) } bind(GetDynamicOptions::class)
    // UserRepository, PaymentMethodRepository and GetCurrentUserUseCase must be supplied by
    // another loaded module.
    single() { GetUserDynamicParamsDefault(get<UserRepository>(),get<PaymentMethodRepository>(),get<GetDynamicFunc>(),get<GetCurrentUserUseCase>()) } bind(GetUserDynamicParams::class)
}
