package am

import bm.AppConfig
import bm.ApplicationType
import bm.Decoration
import bm.Language
import kotlinx.coroutines.flow.Flow

// The config use cases of com.melnenix.core.config.domain.usecase. Each one stands here under the
// name its implementation declares; the other names that the Koin module and the callers use for
// the same use case are aliases of it.

interface GetApplicationTypeUseCase {
    suspend operator fun invoke(): ApplicationType
}
typealias UserInfoAction = GetApplicationTypeUseCase

interface GetClientIdentifierUseCase {
    suspend operator fun invoke(): String
}
typealias GetClientIdentifier = GetClientIdentifierUseCase

interface GetClientTokenUseCase {
    suspend operator fun invoke(): String
}
typealias GetClientToken = GetClientTokenUseCase

interface GetCurrentClientApiUseCase {
    suspend operator fun invoke(): String
}
typealias ProfileEffect = GetCurrentClientApiUseCase

/** Reads the current client code. */
interface CardsRepository {
    suspend operator fun invoke(): String
}

interface GetLangUseCase {
    operator fun invoke(): Flow<String>
}

interface GetCurrentUserUseCase {
    suspend operator fun invoke(): String
}

interface GetCurrentVersionUseCase {
    suspend operator fun invoke(): String
}
typealias GetCurrentVersion = GetCurrentVersionUseCase

interface GetDynamicHostUseCase {
    suspend operator fun invoke(): String
}
typealias GetDynamicDynamicHost = GetDynamicHostUseCase
typealias GetDynamicHost = GetDynamicHostUseCase

interface GetFCMTokenUseCase {
    suspend operator fun invoke(): String
}
typealias GetFCMToken = GetFCMTokenUseCase
typealias GetFirebaseToken = GetFCMTokenUseCase

interface GetIsInteractiveUseCase {
    suspend operator fun invoke(): Boolean
}
typealias GetIsInteractive = GetIsInteractiveUseCase
typealias UserInfoUpdateUseCase = GetIsInteractiveUseCase

interface GetLanguagesUseCase {
    operator fun invoke(): Flow<List<Language>>
}
typealias LanguagesReader = GetLanguagesUseCase

interface GetSessionIdUseCase {
    suspend operator fun invoke(): String
}
typealias GetSessionId = GetSessionIdUseCase
typealias SessionIdProvider = GetSessionIdUseCase

interface GetShowDebugViewsUseCase {
    suspend operator fun invoke(): Boolean
}
typealias GetShowDebugViews = GetShowDebugViewsUseCase

interface GetVisualizationsCounter {
    suspend operator fun invoke(): Int
}

interface GetYdevModeUseCase {
    suspend operator fun invoke(): Boolean
}
typealias EventsInteractor = GetYdevModeUseCase

interface SetClientIdentifierUseCase {
    suspend operator fun invoke(identifier: String)
}
typealias EventsView = SetClientIdentifierUseCase

interface SetClientTokenUseCase {
    suspend operator fun invoke(token: String)
}
typealias EventsFragment = SetClientTokenUseCase

interface SetConfigAppUseCase {
    suspend operator fun invoke(config: AppConfig)
}
typealias SetConfigApp = SetConfigAppUseCase

interface SetCurrentClientApiUseCase {
    suspend operator fun invoke(client: String)
}
typealias OptsState = SetCurrentClientApiUseCase

interface SetCurrentClientUseCase {
    suspend operator fun invoke(client: String)
}
typealias ProfileUiState = SetCurrentClientUseCase
typealias SetCurrentClient = SetCurrentClientUseCase

interface SetCurrentLanguageUseCase {
    suspend operator fun invoke(language: String)
}
typealias SetCurrentLanguage = SetCurrentLanguageUseCase

interface SetCurrentUserUseCase {
    suspend operator fun invoke(user: String)
}
typealias SetCurrentUser = SetCurrentUserUseCase

interface SetCurrentVersionUseCase {
    suspend operator fun invoke(version: String)
}
typealias SetCurrentVersion = SetCurrentVersionUseCase

interface SetDecorationUseCase {
    suspend operator fun invoke(decoration: Decoration)
}
typealias SetDecoration = SetDecorationUseCase

interface SetDynamicHost {
    suspend operator fun invoke(host: String)
}

interface SetFCMTokenUseCase {
    suspend operator fun invoke(token: String)
}
typealias SetFCMToken = SetFCMTokenUseCase
typealias SetFirebaseToken = SetFCMTokenUseCase

interface SetLanguagesUseCase {
    suspend operator fun invoke(languages: List<Language>)
}
typealias LanguagesWriter = SetLanguagesUseCase
typealias SetLanguages = SetLanguagesUseCase

interface SetSessionIdUseCase {
    suspend operator fun invoke(sessionId: String)
}
typealias SetSessionId = SetSessionIdUseCase

interface SetShowDebugViewsUseCase {
    suspend operator fun invoke(show: Boolean)
}
typealias ImageLoader = SetShowDebugViewsUseCase

interface SetYdevModeUseCase {
    suspend operator fun invoke(status: Boolean)
}
typealias MentionPicker = SetYdevModeUseCase
