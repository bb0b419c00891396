/*
 * Keeps app configuration and session values in one Preferences DataStore, passing every value
 * through CryptoManager on write and read. Values are kept in three layouts. Global entries sit
 * under fixed Base64-named keys. Per-user entries go through getStringPreferencesKey, which
 * prefixes the current user. Entries under plain caller-given keys hold Base64 text that is then
 * encrypted. Suspend getters read a single snapshot with first(), while the Flow members emit
 * again on every store change. Per-user keys are built from whatever user is stored when a call
 * runs, so setCurrentUser must come before the per-user reads and writes that belong to that user.
 */
package com.melnenix.core.config.data.local

import android.net.Uri
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import auth.TokenProvider
import com.melnenix.core.common.crypto.CryptoManager
import datasource.ConfigLocalDataStore
import entity.LanguagesEntity
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import mapper.asConfigAppEntity
import mapper.asDecorationEntity
import mapper.asLanguages
import mapper.asLanguagesEntity
import model.ConfigApp
import model.Decoration
import model.Language
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

@OptIn(ExperimentalEncodingApi::class)
@Single
class ConfigLocalDataStoreDefault(
    @Named("config-app") @PublishedApi internal val configDataStore: DataStore<Preferences>,
    val cryptoManager: CryptoManager,
    private val tokenProvider: TokenProvider,
) : ConfigLocalDataStore {
    /**
     * With ignoreUnknownKeys, stored JSON that has fields missing from the target class still
     * decodes and is not rejected.
     */
    @PublishedApi internal val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * The plain string constants are not keys by themselves. They only become keys after
     * getStringPreferencesKey adds the user prefix and Base64-encodes the result, so the same
     * constant gives a different entry for each user.
     */
    companion object {
        // Constants keys
        private const val MENU_TYPE = "menuType"
        /**
         * Each flag below is written by setConfigApp as its toString() form and read back by the
         * Boolean getters or by getValue and getPreference.
         */
        private const val ALERTS_ENABLED = "alertsEnabled"
        private const val PROFILE_ENABLED = "profileEnabled"
        private const val INTERACTIVE_ENABLED = "interactiveEnabled"
        private const val SKILLS_ENABLED = "skillsEnabled"
        private const val CHAT_ENABLED = "chatEnabled"
        private const val PERSONAL_GROUP_ENABLED = "personalGroupEnabled"
        private const val ASSIGN_SKILLS_ENABLED = "assignSkillsEnabled"
        private const val PERSONAL_WALL_ENABLED = "personalWallEnabled"
        private const val WORKING_HOURS_ENABLED = "workingHoursEnabled"
        private const val CONVERTIBLES_ENABLED = "convertiblesEnabled"
        private const val MODE = "mode"
        private const val MODE_MSG = "modeMsg"
        private const val QUARANTINED = "quarantined"
        private const val QUARANTINE_MSG = "quarantineMsg"
        private const val PASSWORD_LEVEL = "passwordLevel"
        private const val TABS = "tabs"
        private const val DECORATION = "decoration"
        private const val YDEV_MODE = "ydevMode"
        private const val CREATE_PERSONAL_GROUP_ENABLED = "isCreatePersonalGroupEnabled"
        private const val CREATE_PRIVATE_PERSONAL_GROUP_ENABLED =
            "isCreatePrivatePersonalGroupEnabled"
        private const val LANGUAGES = "languages"
        private const val SHOW_DEBUG_VIEWS = "showDebugViews"
        private const val FAKE_EXIT = "fakeExit"

        /**
         * setConfigApp writes this from the Int's toString(), and get<Int> parses it back as a
         * JSON number: a stored "7" decodes to 7.
         */
        private const val VISUALIZATIONS_COUNTER = "visualizationsCounter"

        /**
         * These keys are global, not per user. CURRENT_USER has to be global because
         * getStringPreferencesKey reads it to build every per-user key.
         */
        internal val CURRENT_USER = stringPreferencesKey(Base64.encode("currentUser".toByteArray()))
        internal val CURRENT_CLIENT = stringPreferencesKey(Base64.encode("currentClient".toByteArray()))

        internal val CURRENT_CLIENT_API =
            stringPreferencesKey(Base64.encode("currentClientApi".toByteArray()))
        private val SESSION_ID = stringPreferencesKey(Base64.encode("sessionId".toByteArray()))
        internal val CURRENT_LANGUAGE = stringPreferencesKey(Base64.encode("currentLanguage".toByteArray()))
        private val CURRENT_VERSION = stringPreferencesKey(Base64.encode("currentVersion".toByteArray()))
        private val CLIENT_TOKEN = stringPreferencesKey(Base64.encode("clientToken".toByteArray()))
        private val CLIENT_IDENTIFIER = stringPreferencesKey(Base64.encode("clientIdentifier".toByteArray()))

        private val FCM_TOKEN = stringPreferencesKey(Base64.encode("currentFcmToken".toByteArray()))

        private val HOST = stringPreferencesKey(Base64.encode("yHost".toByteArray()))
    }

    /**
     * The caller passes the MutablePreferences of its own edit block, so this write commits or
     * fails together with the rest of that block.
     */
    private suspend fun encryptedSet(
        preferences: MutablePreferences,
        key: String,
        value: String,
    ) {
        preferences[getStringPreferencesKey(key)] = cryptoManager.encrypt(value)
    }

    /**
     * Reads one snapshot and JSON-decodes the decrypted text into T. It returns null when the key
     * is absent, and a malformed payload throws from the decoder.
     */
    private suspend inline fun <reified T> get(key: String): T? = configDataStore.data.map { preferences ->
        preferences[getStringPreferencesKey(key)]?.let { json.decodeFromString<T>(cryptoManager.decrypt(it)) }
    }.first()

    /**
     * Same decoding as get, but the Flow emits a fresh decoded value each time the store changes,
     * instead of only once.
     */
    private inline fun <reified T> getFlow(key: String): Flow<T?> = configDataStore.data.map { preferences ->
        preferences[getStringPreferencesKey(key)]?.let { json.decodeFromString<T>(cryptoManager.decrypt(it)) }
    }

    // Keys are scoped to the current user and stored Base64-encoded
    suspend fun getStringPreferencesKey(
        key: String,
    ): Preferences.Key<String> = stringPreferencesKey(
        Base64.encode("${getCurrentUser()}-$key".toByteArray()),
    )

    /**
     * A missing user gives "", so per-user keys built while logged out all share the bare "-key"
     * form.
     */
    override suspend fun getCurrentUser(): String {
        return configDataStore.data.map { preferences ->
            preferences[CURRENT_USER]?.let { cryptoManager.decrypt(it) }
        }.first() ?: ""
    }

    override suspend fun setCurrentUser(currentUser: String) {
        configDataStore.edit { preferences ->
            preferences[CURRENT_USER] = cryptoManager.encrypt(currentUser)
        }
    }

    override suspend fun getCurrentClient(): String {
        return configDataStore.data.map { preferences ->
            preferences[CURRENT_CLIENT]?.let { cryptoManager.decrypt(it) }
        }.first() ?: ""
    }

    override suspend fun setCurrentClient(currentClient: String) {
        configDataStore.edit { preferences ->
            preferences[CURRENT_CLIENT] = cryptoManager.encrypt(currentClient)
        }
    }

    override suspend fun getCurrentClientApi(): String {
        return configDataStore.data.map { preferences ->
            preferences[CURRENT_CLIENT_API]?.let { cryptoManager.decrypt(it) }
        }.first() ?: ""
    }

    override suspend fun setCurrentClientApi(currentClientApi: String) {
        configDataStore.edit { preferences ->
            preferences[CURRENT_CLIENT_API] = cryptoManager.encrypt(currentClientApi)
        }
    }

    override suspend fun getSessionId(): String =
        configDataStore.data.map { preferences ->
            preferences[SESSION_ID]?.let { cryptoManager.decrypt(it) }
        }.first() ?: ""

    /**
     * The token provider is updated before the store is written, so the in-memory session id
     * changes even if the DataStore edit then throws.
     */
    override suspend fun setSessionId(sessionId: String) {
        tokenProvider.setSessionId(sessionId)
        configDataStore.edit { preferences ->
            preferences[SESSION_ID] = cryptoManager.encrypt(sessionId)
        }
    }

    /**
     * Get the current language
     */
    override val currentLanguage: Flow<String>
        get() = configDataStore.data.map { preferences ->
            preferences[CURRENT_LANGUAGE]?.let { cryptoManager.decrypt(it) } ?: ""
        }

    /**
     * Set the current language
     */
    override suspend fun setCurrentLanguage(currentLanguage: String) {
        // Writes to a global key, so the language stays the same across user switches. The
        // currentLanguage flow emits "" until this has been called.
        configDataStore.edit { preferences ->
            preferences[CURRENT_LANGUAGE] = cryptoManager.encrypt(currentLanguage)
        }
    }

    /**
     * Get the current version
     */
    override suspend fun getCurrentVersion(): String = configDataStore.data.map { preferences ->
        preferences[CURRENT_VERSION]?.let { cryptoManager.decrypt(it) }
    }.first() ?: ""

    /**
     * Set the current version
     */
    override suspend fun setCurrentVersion(currentVersion: String) {
        configDataStore.edit { preferences ->
            preferences[CURRENT_VERSION] = cryptoManager.encrypt(currentVersion)
        }
    }

    override suspend fun getClientToken(): String = configDataStore.data.map { preferences ->
        preferences[CLIENT_TOKEN]?.let { cryptoManager.decrypt(it) }
    }.first() ?: ""

    override suspend fun setClientToken(clientToken: String) {
        configDataStore.edit { preferences ->
            preferences[CLIENT_TOKEN] = cryptoManager.encrypt(clientToken)
        }
    }

    override suspend fun getClientIdentifier(): String = configDataStore.data.map { preferences ->
        preferences[CLIENT_IDENTIFIER]?.let { cryptoManager.decrypt(it) }
    }.first() ?: ""

    override suspend fun setClientIdentifier(clientIdentifier: String) {
        configDataStore.edit { preferences ->
            preferences[CLIENT_IDENTIFIER] = cryptoManager.encrypt(clientIdentifier)
        }
    }

    /**
     * Reads the per-user menuType entry that setConfigApp writes, and returns the raw decrypted
     * text rather than a typed value.
     */
    override suspend fun getApplicationType(): String = configDataStore.data.map { preferences ->
        preferences[getStringPreferencesKey(MENU_TYPE)]?.let { cryptoManager.decrypt(it) }
    }.first() ?: ""

    override suspend fun getFCMToken(): String {
        return configDataStore.data.map { preferences ->
            preferences[FCM_TOKEN]?.let { cryptoManager.decrypt(it) }
        }.first() ?: ""
    }

    override suspend fun setFCMToken(fcmToken: String) {
        configDataStore.edit { preferences ->
            preferences[FCM_TOKEN] = cryptoManager.encrypt(fcmToken)
        }
    }

    /**
     * Removes every entry in the store, including the global CURRENT_USER. After this, per-user
     * keys resolve with an empty user prefix.
     */
    override suspend fun clear() {
        configDataStore.edit { preferences ->
            preferences.clear()
        }
    }

    /**
     * When no host is stored, the method returns the host part of a fixed default URL rather than
     * "".
     */
    override suspend fun getDynamicHost(): String {
        return configDataStore.data.map { preferences ->
            preferences[HOST]?.let { cryptoManager.decrypt(it) }
        }.first() ?: Uri.parse("https://pre-admin.service.example").host.toString()
    }

    override suspend fun setDynamicHost(dynamicHost: String) {
        configDataStore.edit { preferences ->
            preferences[HOST] = cryptoManager.encrypt(dynamicHost)
        }
    }

    /**
     * All fields go into one edit transaction, so readers see either the old configuration or the
     * complete new one and never a mix. Each field is keyed for the user who is current at the
     * time of the write.
     */
    override suspend fun setConfigApp(configApp: ConfigApp) {
        val configAppEntity = configApp.asConfigAppEntity()
        configDataStore.edit { preferences ->
            encryptedSet(preferences, MENU_TYPE, configAppEntity.menuType.toString())
            encryptedSet(preferences, ALERTS_ENABLED, configAppEntity.alertsEnabled.toString())
            encryptedSet(preferences, PROFILE_ENABLED, configAppEntity.profileEnabled.toString())
            encryptedSet(
                preferences,
                INTERACTIVE_ENABLED,
                configAppEntity.interactiveEnabled.toString()
            )
            encryptedSet(preferences, SKILLS_ENABLED, configAppEntity.skillsEnabled.toString())
            encryptedSet(preferences, CHAT_ENABLED, configAppEntity.chatEnabled.toString())
            encryptedSet(
                preferences,
                PERSONAL_GROUP_ENABLED,
                configAppEntity.personalGroupEnabled.toString()
            )
            encryptedSet(
                preferences,
                ASSIGN_SKILLS_ENABLED,
                configAppEntity.assignSkillsEnabled.toString()
            )
            encryptedSet(
                preferences,
                PERSONAL_WALL_ENABLED,
                configAppEntity.personalWallEnabled.toString()
            )
            encryptedSet(
                preferences,
                WORKING_HOURS_ENABLED,
                configAppEntity.workingHoursEnabled.toString()
            )
            encryptedSet(
                preferences,
                CONVERTIBLES_ENABLED,
                configAppEntity.convertiblesEnabled.toString()
            )
            // modeMsg and quarantineMsg are already strings and are stored as they are. The other
            // scalars are stored as their toString() text.
            encryptedSet(preferences, MODE, configAppEntity.mode.toString())
            encryptedSet(preferences, MODE_MSG, configAppEntity.modeMsg)
            encryptedSet(preferences, QUARANTINED, configAppEntity.quarantined.toString())
            encryptedSet(preferences, QUARANTINE_MSG, configAppEntity.quarantineMsg)
            encryptedSet(preferences, PASSWORD_LEVEL, configAppEntity.passwordLevel.toString())

            // At this point the string is plain JSON. It is encrypted only inside encryptedSet,
            // and getFlow or get can decode it back.
            val encryptedCollection = json.encodeToString(configAppEntity.tabs)
            encryptedSet(preferences, TABS, encryptedCollection)

            val encryptedObject = json.encodeToString(configAppEntity.decoration)
            encryptedSet(preferences, DECORATION, encryptedObject)

            encryptedSet(
                preferences,
                CREATE_PERSONAL_GROUP_ENABLED,
                configAppEntity.isCreatePersonalGroupEnabled.toString()
            )

            encryptedSet(
                preferences,
                CREATE_PRIVATE_PERSONAL_GROUP_ENABLED,
                configAppEntity.isCreatePrivatePersonalGroupEnabled.toString()
            )

            // An Int stored as its toString() is a valid JSON number, so
            // get<Int>(VISUALIZATIONS_COUNTER) in getVisualizationsCounter can parse it.
            encryptedSet(
                preferences,
                VISUALIZATIONS_COUNTER,
                configAppEntity.visualizationsCounter.toString()
            )
        }
    }

    /**
     * When nothing is stored, the flow emits an empty list instead of null, because of the
     * orEmpty() call.
     */
    override val languages: Flow<List<Language>>
        get() = getFlow<LanguagesEntity>(LANGUAGES).map { entity ->
            entity?.asLanguages().orEmpty()
        }

    override suspend fun setLanguages(languages: List<Language>) {
        configDataStore.edit { preferences ->
            val encryptedObject = json.encodeToString(languages.asLanguagesEntity())
            encryptedSet(preferences, LANGUAGES, encryptedObject)
        }
    }

    /**
     * Kotlin's String?.toBoolean() gives false for null and true only for "true" in any letter
     * case. So a missing entry reads as false, and so does any other text.
     */
    override suspend fun getIsInteractive(): Boolean {
        return configDataStore.data.map { preferences ->
            preferences[getStringPreferencesKey(INTERACTIVE_ENABLED)]?.let { cryptoManager.decrypt(it) }
        }.first().toBoolean()
    }

    /**
     * This overwrites only the per-user decoration entry that setConfigApp also writes, and leaves
     * the other configuration fields as they are.
     */
    override suspend fun setDecoration(decoration: Decoration) {
        configDataStore.edit { preferences ->
            val encryptedObject = json.encodeToString(decoration.asDecorationEntity())
            encryptedSet(preferences, DECORATION, encryptedObject)
        }
    }

    /**
     * Follows the same rule as getIsInteractive: a missing entry or any text other than "true" in
     * some letter case gives false.
     */
    override suspend fun getShowDebugViews(): Boolean = configDataStore.data.map { preferences ->
        preferences[getStringPreferencesKey(SHOW_DEBUG_VIEWS)]?.let { cryptoManager.decrypt(it) }
    }.first().toBoolean()

    override suspend fun setShowDebugViews(showDebugViews: Boolean) {
        configDataStore.edit { preferences ->
            encryptedSet(preferences, SHOW_DEBUG_VIEWS, showDebugViews.toString())
        }
    }

    override suspend fun getYdevModeStatus(): Boolean = configDataStore.data.map { preferences ->
        preferences[getStringPreferencesKey(YDEV_MODE)]?.let { cryptoManager.decrypt(it) }
    }.first().toBoolean()

    override suspend fun setYdevModeStatus(ydevModeStatus: Boolean) {
        configDataStore.edit { preferences ->
            encryptedSet(preferences, YDEV_MODE, ydevModeStatus.toString())
        }
    }

    override suspend fun getFakeExit(): Boolean = configDataStore.data.map { preferences ->
        preferences[getStringPreferencesKey(FAKE_EXIT)]?.let { cryptoManager.decrypt(it) }
    }.first().toBoolean()

    override suspend fun setFakeExit(fakeExit: Boolean) {
        configDataStore.edit { preferences ->
            encryptedSet(preferences, FAKE_EXIT, fakeExit.toString())
        }
    }

    /**
     * If no counter has been stored yet, this returns 0.
     */
    override suspend fun getVisualizationsCounter(): Int = get<Int>(VISUALIZATIONS_COUNTER) ?: 0

    // The members below store a value Base64-encoded and then encrypted, under the plain key name.
    @PublishedApi
    internal fun getStringPreferenceByKey(key: String): Flow<String?> =
        configDataStore.data.map { it[stringPreferencesKey(key)] }

    /**
     * Every write made through this helper runs as one atomic DataStore transaction.
     */
    private suspend fun edit(transform: suspend (MutablePreferences) -> Unit) = configDataStore.edit(transform)

    private fun String.encode(): String = Base64.encode(toByteArray())

    private fun String.encrypt(): String = cryptoManager.encrypt(this)

    /**
     * Reverses encode().encrypt(): the value is decrypted first and then Base64-decoded. It must
     * not be applied to entries written by encryptedSet, which are not Base64-encoded.
     */
    @PublishedApi
    internal fun String.decryptAndDecode(): String = Base64.decode(cryptoManager.decrypt(this)).decodeToString()

    /**
     * Gives null when the decoded text is not an integer, for example "12" becomes 12 but "x"
     * becomes null.
     */
    private fun String.decryptAndDecodeToInt(): Int? = decryptAndDecode().toIntOrNull()

    /**
     * Only the exact texts "true" and "false" are accepted. "TRUE" gives null here, although
     * getPreference would read it as true.
     */
    private fun String.decryptAndDecodeToBoolean(): Boolean? = decryptAndDecode().toBooleanStrictOrNull()

    /**
     * Expects the JSON to have been Base64-encoded before encryption. A malformed payload makes
     * the flow throw when it is collected.
     */
    @PublishedApi
    internal inline fun <reified T> String.decodeFromJson(): T = json.decodeFromString<T>(decryptAndDecode())

    /**
     * Has the same effect as clear(): every entry in the store is removed.
     */
    suspend fun clearPreferences() = configDataStore.edit {
        it.clear()
    }

    /**
     * The key text matches INTERACTIVE_ENABLED, so this reads the per-user entry that setConfigApp
     * writes, as decrypted text without Base64 decoding.
     */
    fun getInteractiveEnabled(): Flow<String?> = configDataStore.data.map { preferences ->
        preferences[getStringPreferencesKey(INTERACTIVE_ENABLED_KEY)]?.let { cryptoManager.decrypt(it) }
    }

    /**
     * Looks the key up as given, with no user prefix, so it pairs with the save methods below and
     * not with per-user entries.
     */
    fun getString(key: String): Flow<String?> =
        getStringPreferenceByKey(key).map { it?.decryptAndDecode() }

    fun getInt(key: String): Flow<Int?> =
        getStringPreferenceByKey(key).map { stringValue ->
            stringValue?.decryptAndDecodeToInt()
        }

    fun getBoolean(key: String): Flow<Boolean?> =
        getStringPreferenceByKey(key).map { stringValue ->
            stringValue?.decryptAndDecodeToBoolean()
        }

    /**
     * Applies decodeFromJson to the raw stored string. An absent key emits null, and a bad payload
     * throws while the flow is being collected.
     */
    inline fun <reified T> getObject(key: String): Flow<T?> {
        val jsonFlow = getStringPreferenceByKey(key)

        return jsonFlow.map { stringValue ->
            stringValue?.decodeFromJson<T>()
        }
    }

    // Decrypts the stored value and converts it to the requested type.
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> getValue(key: String): Flow<T?> =
        configDataStore.data.map { preferences ->
            preferences[getStringPreferencesKey(key)]?.let { encryptedValue ->
                val decryptedValue = cryptoManager.decrypt(encryptedValue)
                // The check on T only runs once a value has been found, so for an unsupported T
                // the flow emits null while the key is missing and throws once it is present. An
                // Int that fails to parse gives null.
                when (T::class) {
                    String::class -> decryptedValue as T
                    Int::class -> decryptedValue.toIntOrNull() as T?
                    Boolean::class -> decryptedValue.toBooleanStrictOrNull() as T?
                    else -> throw IllegalArgumentException("Unsupported type: ${T::class}")
                }
            }
        }

    /**
     * A null value stores an empty string rather than removing the key.
     */
    suspend fun saveAccessToken(value: String?) = edit {
        it[stringPreferencesKey(ConfigDataStoreKeys.accessToken)] =
            value?.encode()?.encrypt().orEmpty()
    }

    /**
     * requireNotNull throws inside the edit block, so a null value leaves the store unchanged. The
     * plain key holds Base64 text, which getString can read back.
     */
    suspend fun saveInteractiveEnabled(value: String?) = edit {
        it[stringPreferencesKey(ConfigDataStoreKeys.interactiveEnabled)] =
            requireNotNull(value).encode().encrypt()
    }

    /**
     * All entries are written in one transaction. If two entries share a key, the one that comes
     * later in the list is the one that stays.
     */
    suspend fun saveParamEntries(entries: List<ParamEntry>) = edit { prefs ->
        entries.forEach {
            prefs[stringPreferencesKey(it.key)] = it.value.encode().encrypt()
        }
    }

    /**
     * A null value throws before anything is written, because of requireNotNull.
     */
    suspend fun saveLastPushTokensSent(value: String?) = edit {
        it[stringPreferencesKey(ConfigDataStoreKeys.lastPushTokensSent)] =
            requireNotNull(value).encode().encrypt()
    }

    /**
     * Reads back what saveLastPushTokensSent wrote, by decrypting and then Base64-decoding it.
     */
    fun getLastPushTokensSent(): Flow<String?> =
        getStringPreferenceByKey(ConfigDataStoreKeys.lastPushTokensSent).map { it?.decryptAndDecode() }


    /**
     * Uses the same key and the same encrypted-only format as setDynamicHost, so either setter
     * affects host and getDynamicHost.
     */
    suspend fun setHost(value: String) {
        edit { it[HOST] = cryptoManager.encrypt(value) }
    }

    /**
     * Writes the same global entry as setFCMToken.
     */
    suspend fun setFcmToken(value: String) {
        edit { it[FCM_TOKEN] = cryptoManager.encrypt(value) }
    }

    /**
     * The parameter named defaultValue is the value that gets stored. It is stored under the
     * per-user key, encrypted without Base64, so getValue and getPreference can read it. For
     * example, Int 42 is stored as "42". An unsupported type throws before any edit starts.
     */
    suspend fun <T> setPreference(
        key: String,
        type: KClass<T>,
        defaultValue: T,
    ) where T : Any  =  when (type) {
        String::class -> edit {
            it[getStringPreferencesKey(key)] = cryptoManager.encrypt(defaultValue as String)
        }
        Int::class -> edit {
            it[getStringPreferencesKey(key)] = cryptoManager.encrypt(defaultValue.toString())
        }
        Boolean::class -> edit { it[getStringPreferencesKey(key)] = cryptoManager.encrypt(defaultValue.toString()) }
        else -> throw IllegalArgumentException("Unsupported type: $type")
    }

    // Stored values are encrypted; every flow decrypts them on read.
    val host : Flow<String?>
        get() = configDataStore.data.map {
            // Emits null when nothing is stored. Unlike getDynamicHost, this flow has no default
            // host.
            it[HOST]?.let { value -> cryptoManager.decrypt(value) }
        }

    val currentVersion : Flow<String?>
        get() = configDataStore.data.map {
            it[CURRENT_VERSION]?.let { value -> cryptoManager.decrypt(value) }
        }
    val fcmToken: Flow<String?>
        get() = configDataStore.data.map {
            it[FCM_TOKEN]?.let { value -> cryptoManager.decrypt(value) }
        }
    /**
     * The literal matches FAKE_EXIT, so this tracks the entry that setFakeExit writes. It emits
     * the decrypted text, not a Boolean.
     */
    val fakeExitFlow: Flow<String?>
        get() = configDataStore.data.map {
            it[getStringPreferencesKey("fakeExit")]?.let { value -> cryptoManager.decrypt(value) }
        }

    // The type check happens only once a stored value is found and decrypted.
    inline fun <reified T : Any> getPreference(key: String): Flow<T?> = configDataStore.data.map { preferences ->
        preferences[getStringPreferencesKey(key)]?.let { value ->
            val plain = cryptoManager.decrypt(value)
            // Boolean parsing here is lenient: "True" becomes true and any other text becomes
            // false, never null. getValue parses strictly instead.
            when (T::class) {
                String::class -> plain as T
                Int::class -> plain.toIntOrNull() as T?
                Boolean::class -> plain.toBoolean() as T?
                else -> throw IllegalArgumentException("Unsupported type: ${T::class}")
            }
        }
    }
}

/**
 * Has the same text as INTERACTIVE_ENABLED, so getInteractiveEnabled and setConfigApp reach the
 * same per-user entry.
 */
private const val INTERACTIVE_ENABLED_KEY = "interactiveEnabled"
