package com.melnenix.core.config.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dto.StoredListDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.toItemList

class ConfigLocalDataStoreDefault {
    /**
     * This removes every key in the store, not just the ones this class writes.
     */
    suspend fun clearPreferences() = dataStore.edit {
        it.clear()
    }

    fun getInteractiveEnabled(): Flow<String?> = dataStore.data.map { preferences ->
        preferences[getStringPreferencesKey(INTERACTIVE_ENABLED_KEY)]?.let { cryptoManager.decrypt(it) }
    }

    fun getString(key: String): Flow<String?> =
        getValue<String>(key)

    fun getInt(key: String): Flow<Int?> =
        getStringPreferenceByKey(key).map { stringValue ->
            stringValue?.decryptAndDecodeToInt()
        }

    fun getBoolean(key: String): Flow<Boolean?> =
        getStringPreferenceByKey(key).map { stringValue ->
            stringValue?.decryptAndDecodeToBoolean()
        }

    fun <T> getObject(key: String): Flow<T?> {
        val jsonFlow = getStringPreferenceByKey(key)

        return jsonFlow.map { stringValue ->
            stringValue?.decodeFromJson<T>()
        }
    }

    // Decrypts the stored value and converts it to the requested type.
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> getValue(key: String): Flow<T?> =
        dataStore.data.map { preferences ->
            preferences[getStringPreferencesKey(key)]?.let { encryptedValue ->
                val decryptedValue = cryptoManager.decrypt(encryptedValue)
                // The reified type picks the conversion. Int and Boolean give null for text that
                // doesn't parse (Boolean accepts only exactly "true" or "false"), and any other
                // type throws.
                when (T::class) {
                    String::class -> decryptedValue as T
                    Int::class -> decryptedValue.toIntOrNull() as T?
                    Boolean::class -> decryptedValue.toBooleanStrictOrNull() as T?
                    else -> throw IllegalArgumentException("Unsupported type: ${T::class}")
                }
            }
        }

    /**
     * A null token is stored as an empty string that is not passed through encrypt, so the key
     * stays present rather than being removed.
     */
    suspend fun saveAccessToken(value: String?) = edit {
        it[stringPreferencesKey(ConfigDataStoreKeys.accessToken)] =
            value?.encode()?.encrypt().orEmpty()
    }

    /**
     * This throws IllegalArgumentException on null even though the parameter is nullable.
     */
    suspend fun saveInteractiveEnabled(value: String?) = edit {
        it[stringPreferencesKey(ConfigDataStoreKeys.interactiveEnabled)] =
            requireNotNull(value).encode().encrypt()
    }

    /**
     * All entries go into one edit. If a key appears twice, the later entry wins.
     */
    suspend fun saveParamEntries(entries: List<ParamEntry>) = edit { prefs ->
        entries.forEach {
            prefs[stringPreferencesKey(it.key)] = it.value.encode().encrypt()
        }
    }

    suspend fun saveLastPushTokensSent(value: String?) = edit {
        it[stringPreferencesKey(ConfigDataStoreKeys.lastPushTokensSent)] =
            requireNotNull(value).encode().encrypt()
    }

    fun getLastPushTokensSent(): Flow<String?> =
        getStringPreferenceByKey(ConfigDataStoreKeys.lastPushTokensSent)

    // Decodes the stored JSON into a list; a missing value gives an empty list.
    fun getItemList(key: String) = getString(key).map { value ->
        value?.let { json.decodeFromString<StoredListDto>(it) }?.toItemList().orEmpty()
    }

}

private const val INTERACTIVE_ENABLED_KEY = "interactiveEnabled"
