/*
 * Registers three forms use cases as Koin singletons, each exposed through its interface in the ty
 * package.
 */
package org.koin.ksp.generated

import com.melnenix.library.forms.domain.FormsDomainModule
import com.melnenix.library.forms.domain.usecases.GetDynamicFuncDefault
import com.melnenix.library.forms.domain.usecases.GetDynamicOptionsDefault
import com.melnenix.library.forms.domain.usecases.GetUserDynamicParamsDefault
import ty.GetUserDynamicParams
import ty.GetDynamicFunc
import ty.GetDynamicOptions
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definitions for FormsDomainModule.
 */
val FormsDomainModule.module: Module
    get() = com_melnenix_library_forms_domain_FormsDomainModule

public val com_melnenix_library_forms_domain_FormsDomainModule: Module = module {
    // An untyped get() takes its type from the matching constructor parameter. Reordering or
    // retyping a constructor argument changes what Koin looks up.
    single() { GetDynamicFuncDefault(get()) } bind(GetDynamicFunc::class)
    // Both arguments are resolved when GetDynamicOptions is first requested, so a missing
    // definition fails at that point rather than when the module is loaded.
    single() { GetDynamicOptionsDefault(get(),get()) } bind(GetDynamicOptions::class)
    // GetCurrentUserUseCase, GetSessionIdUseCase and CardsRepository must be supplied by
    // another loaded module.
    single() { GetUserDynamicParamsDefault(get(),get(),get(),get()) } bind(GetUserDynamicParams::class)
}
