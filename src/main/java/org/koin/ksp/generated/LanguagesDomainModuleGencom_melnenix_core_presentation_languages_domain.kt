/*
 * Registers the language use cases as Koin singletons and exposes them through
 * LanguagesDomainModule.module. LanguagesUseCases gathers the four single-purpose use cases, and
 * each singleton is built on its first request.
 */
package org.koin.ksp.generated

import com.melnenix.core.presentation.languages.domain.LanguagesDomainModule
import com.melnenix.core.presentation.languages.domain.usescase.LanguagesUseCases
import usecases.GetCurrentLanguage
import usecases.GetDefaultLanguage
import usecases.GetLanguages
import usecases.SetCurrentLanguage
import org.koin.core.module.Module
import org.koin.dsl.module

val com_melnenix_core_presentation_languages_domain_LanguagesDomainModule :
    Module get() = module {
        // Resolution is lazy, so these four can be declared after the singleton that uses them; a
        // missing one fails only when LanguagesUseCases is first requested.
        single { LanguagesUseCases(get<GetDefaultLanguage>(), get<GetCurrentLanguage>(), get<SetCurrentLanguage>(),
                get<GetLanguages>()) }
        // Each get() infers its type from the constructor parameter, and some loaded module must
        // provide that type.
        single { GetDefaultLanguage(get()) }
        single { GetCurrentLanguage(get()) }
        single { SetCurrentLanguage(get()) }
        single { GetLanguages(get()) }
    }

val LanguagesDomainModule.module: Module
  get() = com_melnenix_core_presentation_languages_domain_LanguagesDomainModule
