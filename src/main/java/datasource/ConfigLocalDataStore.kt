/*
 * Declares suspend reads and writes for the app's device-level settings: the current user, client
 * and client API, session ID, tokens, version, dynamic host and several boolean flags. Two values,
 * currentLanguage and languages, are exposed as Flows that callers collect instead of calling
 * once. The application type, the interactive flag and the visualisations counter have getters but
 * no setter here. Config, languages and decoration are written as whole objects.
 */
package datasource

import kotlinx.coroutines.flow.Flow
import model.ConfigApp
import model.Decoration
import model.Language

/** The config's local store (an encrypted DataStore of preferences). */
interface ConfigLocalDataStore {
    suspend fun getCurrentUser(): String
    suspend fun setCurrentUser(currentUser: String)
    suspend fun getCurrentClient(): String
    suspend fun setCurrentClient(currentClient: String)
    suspend fun getCurrentClientApi(): String
    suspend fun setCurrentClientApi(currentClientApi: String)
    suspend fun getSessionId(): String
    suspend fun setSessionId(sessionId: String)
    /**
     * Exposed as a Flow rather than a one-shot getter, so readers collect it; setCurrentLanguage
     * is its only writer in this interface.
     */
    val currentLanguage: Flow<String>
    suspend fun setCurrentLanguage(currentLanguage: String)
    suspend fun getCurrentVersion(): String
    suspend fun setCurrentVersion(currentVersion: String)
    suspend fun getClientToken(): String
    suspend fun setClientToken(clientToken: String)
    suspend fun getClientIdentifier(): String
    suspend fun setClientIdentifier(clientIdentifier: String)
    suspend fun getApplicationType(): String
    suspend fun getFCMToken(): String
    suspend fun setFCMToken(fcmToken: String)
    suspend fun clear()
    suspend fun getDynamicHost(): String
    suspend fun setDynamicHost(dynamicHost: String)
    suspend fun setConfigApp(configApp: ConfigApp)
    val languages: Flow<List<Language>>
    suspend fun setLanguages(languages: List<Language>)
    suspend fun getIsInteractive(): Boolean
    suspend fun setDecoration(decoration: Decoration)
    suspend fun getShowDebugViews(): Boolean
    suspend fun setShowDebugViews(showDebugViews: Boolean)
    suspend fun getYdevModeStatus(): Boolean
    suspend fun setYdevModeStatus(ydevModeStatus: Boolean)
    suspend fun getFakeExit(): Boolean
    suspend fun setFakeExit(fakeExit: Boolean)
    suspend fun getVisualizationsCounter(): Int
}

/**
 * An alias, so code that names ConfigLocalDataSource gets this same interface.
 */
typealias ConfigLocalDataSource = ConfigLocalDataStore
