/*
 * Builds the Koin dependency-injection module for the config domain layer, registering
 * ConfigJavaHelper and a set of getter and setter use-case implementations as singletons. Each
 * use-case definition resolves its single constructor argument from the container by type. It is
 * also bound to an interface, so consumers can request either the concrete class or that
 * interface. The top-level property holds the definitions, and the extension property on
 * ConfigDomainModule exposes the same definitions, so loading either one into a Koin application
 * makes them resolvable. No instance is created while the module loads; each is built on its first
 * request.
 */
package org.koin.ksp.generated

import am.CardsRepository
import am.EventsFragment
import am.EventsInteractor
import am.EventsView
import am.GetCurrentVersion
import am.GetClientIdentifier
import am.GetClientToken
import am.GetCurrentUserUseCase
import am.GetDynamicDynamicHost
import am.GetFCMToken
import am.GetIsInteractive
import am.GetLangUseCase
import am.GetSessionId
import am.GetShowDebugViews
import am.GetVisualizationsCounter
import am.ImageLoader
import am.LanguagesReader
import am.LanguagesWriter
import am.MentionPicker
import am.OptsState
import am.ProfileEffect
import am.ProfileUiState
import am.SetCurrentLanguage
import am.SetCurrentUser
import am.SetCurrentVersion
import am.SetConfigApp
import am.SetDecoration
import am.SetDynamicHost
import am.SetFCMToken
import am.SetSessionId
import am.UserInfoAction

import com.melnenix.core.config.domain.ConfigDomainModule
import com.melnenix.core.config.domain.ConfigJavaHelper
import com.melnenix.core.config.domain.usecase.GetApplicationType
import com.melnenix.core.config.domain.usecase.GetClientIdentifierDefault
import com.melnenix.core.config.domain.usecase.GetClientTokenDefault
import com.melnenix.core.config.domain.usecase.GetCurrentClientApiDefault
import com.melnenix.core.config.domain.usecase.GetCurrentClientDefault
import com.melnenix.core.config.domain.usecase.GetCurrentLanguageDefault
import com.melnenix.core.config.domain.usecase.GetCurrentUserDefault
import com.melnenix.core.config.domain.usecase.GetCurrentVersionDefault
import com.melnenix.core.config.domain.usecase.GetDynamicDynamicHostDefault
import com.melnenix.core.config.domain.usecase.GetFCMTokenDefault
import com.melnenix.core.config.domain.usecase.GetIsInteractiveDefault
import com.melnenix.core.config.domain.usecase.GetLanguages
import com.melnenix.core.config.domain.usecase.GetSessionIdDefault
import com.melnenix.core.config.domain.usecase.GetShowDebugViewsDefault
import com.melnenix.core.config.domain.usecase.GetVisualizationsCounterDefault
import com.melnenix.core.config.domain.usecase.GetYdevModeDefault
import com.melnenix.core.config.domain.usecase.SetClientIdentifierDefault
import com.melnenix.core.config.domain.usecase.SetClientTokenDefault
import com.melnenix.core.config.domain.usecase.SetConfigAppDefault
import com.melnenix.core.config.domain.usecase.SetCurrentClientApiDefault
import com.melnenix.core.config.domain.usecase.SetCurrentClientDefault
import com.melnenix.core.config.domain.usecase.SetCurrentLanguageDefault
import com.melnenix.core.config.domain.usecase.SetCurrentUserDefault
import com.melnenix.core.config.domain.usecase.SetCurrentVersionDefault
import com.melnenix.core.config.domain.usecase.SetDecorationDefault
import com.melnenix.core.config.domain.usecase.SetDynamicDynamicHostDefault
import com.melnenix.core.config.domain.usecase.SetFCMTokenDefault
import com.melnenix.core.config.domain.usecase.SetLanguages
import com.melnenix.core.config.domain.usecase.SetSessionIdDefault
import com.melnenix.core.config.domain.usecase.SetShowDebugViewsDefault
import com.melnenix.core.config.domain.usecase.SetYdevModeDefault

import kotlinx.coroutines.CoroutineDispatcher

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * These suppressions affect only compiler diagnostics, so removing them changes no runtime
 * behaviour.
 */
@Suppress(
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "USELESS_CAST",
    "UNCHECKED_CAST",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "REDUNDANT_PROJECTION"
)
/**
 * This is a getter with no backing field, so every read runs module { } again and returns a new
 * Module object holding fresh definitions rather than a cached one.
 */
public val com_melnenix_core_config_domain_ConfigDomainModule: Module
  get() =
      module {
          
          // The first sixteen arguments are resolved by parameter type alone. The last is looked
          // up only under the "ioDispatcher" qualifier, so an unqualified CoroutineDispatcher definition will not
          // satisfy it. If no such named definition is loaded, creating this singleton fails.
          single { ConfigJavaHelper(get(),get(),get(),get(),get(),get(),get(),get(),get(),get(),get(),get(),get(),get(),get(),get(),get<CoroutineDispatcher>(named("ioDispatcher"))) }
          // The same pattern holds for every line below. single { } registers one shared instance,
          // created when it is first requested. Its lone get() is resolved by the constructor's
          // parameter type, and bind<T>() adds T as a second lookup key for that same instance.
          single { GetApplicationType(get()) }.bind<UserInfoAction>()
          single { SetCurrentClientApiDefault(get()) }.bind<OptsState>()
          // For example, once this module is loaded, get<SetSessionId>() and
          // get<SetSessionIdDefault>() return the same object, and its constructor argument is
          // resolved the first time either is asked for.
          single { SetSessionIdDefault(get()) }.bind<SetSessionId>()
          single { SetDecorationDefault(get()) }.bind<SetDecoration>()
          single { GetCurrentUserDefault(get()) }.bind<GetCurrentUserUseCase>()
          single { GetCurrentClientApiDefault(get()) }.bind<ProfileEffect>()
          single { GetCurrentClientDefault(get()) }.bind<CardsRepository>()
          // Only the type given to bind is added as a lookup key, so code that asks for any other
          // interface this class may implement will not find this definition.
          single { SetShowDebugViewsDefault(get()) }.bind<ImageLoader>()
          single { GetClientIdentifierDefault(get()) }.bind<GetClientIdentifier>()
          single { GetVisualizationsCounterDefault(get()) }.bind<GetVisualizationsCounter>()
          single { SetCurrentUserDefault(get()) }.bind<SetCurrentUser>()
          single { GetShowDebugViewsDefault(get()) }.bind<GetShowDebugViews>()
          single { SetDynamicDynamicHostDefault(get()) }.bind<SetDynamicHost>()
          single { GetSessionIdDefault(get()) }.bind<GetSessionId>()
          single { SetConfigAppDefault(get()) }.bind<SetConfigApp>()
          single { GetIsInteractiveDefault(get()) }.bind<GetIsInteractive>()
          single { GetYdevModeDefault(get()) }.bind<EventsInteractor>()
          single { GetClientTokenDefault(get()) }.bind<GetClientToken>()
          // Writing and reading languages are registered as two separate singletons, bound to
          // LanguagesWriter here and to LanguagesReader below. Each resolves its own constructor
          // argument by type, so they share state only if those arguments resolve to the same
          // instance.
          single { SetLanguages(get()) }.bind<LanguagesWriter>()
          single { SetCurrentVersionDefault(get()) }.bind<SetCurrentVersion>()
          single { SetCurrentClientDefault(get()) }.bind<ProfileUiState>()
          single { GetCurrentVersionDefault(get()) }.bind<GetCurrentVersion>()
          single { SetFCMTokenDefault(get()) }.bind<SetFCMToken>()
          single { GetLanguages(get()) }.bind<LanguagesReader>()
          single { GetCurrentLanguageDefault(get()) }.bind<GetLangUseCase>()
          single { GetDynamicDynamicHostDefault(get()) }.bind<GetDynamicDynamicHost>()
          single { SetClientIdentifierDefault(get()) }.bind<EventsView>()
          single { SetYdevModeDefault(get()) }.bind<MentionPicker>()
          single { SetClientTokenDefault(get()) }.bind<EventsFragment>()
          single { GetFCMTokenDefault(get()) }.bind<GetFCMToken>()
          // The order of definitions in this block does not affect resolution, because each get()
          // is looked up only when its singleton is first created. If a required type is missing
          // from every loaded module, the failure surfaces at that first request, not when the
          // module loads.
          single { SetCurrentLanguageDefault(get()) }.bind<SetCurrentLanguage>()
      }

/**
 * ConfigDomainModule().module reads the getter above, so it also yields a newly built Module on
 * each access.
 */
public val ConfigDomainModule.module: Module
  get() = com_melnenix_core_config_domain_ConfigDomainModule
