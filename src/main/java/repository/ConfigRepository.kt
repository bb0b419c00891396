/*
 * Declares the store of app-wide settings as suspend getters and setters, mostly one pair per
 * string value: session id, client token, FCM token, current user, client, client API, version and
 * host. Languages and the current language are read as Flows rather than one-shot suspend calls.
 * The application type, the interactive flag and the visualisations counter have getters only.
 */
package repository

import kotlinx.coroutines.flow.Flow
import model.ConfigApp
import model.Decoration
import model.Language

/**
 * The app's stored configuration: the company's config, the current user, client, session, language,
 * tokens and the server host.
 */
interface ConfigRepository {
    /**
     * Config and decoration are write-only here; no member of this interface reads them back.
     */
    suspend fun setConfigApp(configApp: ConfigApp)
    suspend fun setDecoration(decoration: Decoration)
    suspend fun setLanguages(languages: List<Language>)
    /**
     * Not suspend: it returns a Flow that callers collect, unlike most of the getters here.
     */
    fun getLanguages(): Flow<List<Language>>
    suspend fun getFCMToken(): String
    suspend fun setFCMToken(token: String)
    suspend fun setSessionId(sessionId: String)
    suspend fun getSessionId(): String
    suspend fun getClientIdentifier(): String
    suspend fun setClientIdentifier(identifier: String)
    suspend fun setCurrentVersion(version: String)
    suspend fun getCurrentVersion(): String
    suspend fun setCurrentUser(currentUser: String)
    suspend fun getCurrentUser(): String
    suspend fun setCurrentLanguage(language: String)
    fun getCurrentLanguage(): Flow<String>
    suspend fun setClientToken(token: String)
    suspend fun getClientToken(): String
    suspend fun getApplicationType(): String
    suspend fun setCurrentClient(client: String)
    suspend fun getCurrentClient(): String
    /**
     * Read-only, like getApplicationType and getVisualizationsCounter; there is no matching
     * setter.
     */
    suspend fun getIsInteractive(): Boolean
    suspend fun setDynamicHost(host: String)
    suspend fun getDynamicHost(): String
    suspend fun setCurrentClientApi(client: String)
    suspend fun getCurrentClientApi(): String
    suspend fun setShowDebugViews(show: Boolean)
    suspend fun getShowDebugViews(): Boolean
    suspend fun setYdevModeStatus(status: Boolean)
    suspend fun getYdevModeStatus(): Boolean
    suspend fun getVisualizationsCounter(): Int
}
