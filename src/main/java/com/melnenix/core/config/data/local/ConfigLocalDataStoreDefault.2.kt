package com.melnenix.core.config.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Every value, whatever its type, is stored as an encrypted string under a string key, so readers
 * must decrypt and parse it back.
 */
class ConfigLocalDataStoreDefault(
    private val key : String,
    private val salt : String,
) : DataStore<Preferences> by createDataStore(
    name = "service_dtatastore",
) , ConfigLocalDataStore {

    @PublishedApi
    internal val cryptoManager = CryptoManager(key,salt)

    override suspend fun setCurrentVersion(value: String) {
        edit { it[currentVersionKey] = cryptoManager.encrypt(value) }
    }

    override suspend fun setHost(value: String) {
        edit { it[hostKey] = cryptoManager.encrypt(value) }
    }

    override suspend fun setFcmToken(value: String) {
        edit { it[fcmTokenKey] = cryptoManager.encrypt(value) }
    }

    /**
     * Int and Boolean are written as their toString text, so 42 becomes "42" and true becomes
     * "true" before encryption.
     */
    override suspend fun <T> setPreference(
        key: String,
        type: KClass<T>,
        defaultValue: T,
    ) where T : Any  =  when (type) {
        String::class -> edit {
            it[stringPreferencesKey(key)] = cryptoManager.encrypt(defaultValue as String)
        }
        Int::class -> edit {
            it[stringPreferencesKey(key)] = cryptoManager.encrypt(defaultValue.toString())
        }
        Boolean::class -> edit { it[stringPreferencesKey(key)] = cryptoManager.encrypt(defaultValue.toString()) }
        else -> throw IllegalArgumentException("Unsupported type: $type")
    }

    // Stored values are encrypted; every flow decrypts them on read.
    override val host : Flow<String?>
        get() = data.map {
            it[HOST]?.let { value -> cryptoManager.decrypt(value) }
        }

    val currentVersion : Flow<String?>
        get() = data.map {
            it[CURRENT_VERSION]?.let { value -> cryptoManager.decrypt(value) }
        }
    override val fcmToken: Flow<String?>
        get() = data.map {
            it[FCM_TOKEN]?.let { value -> cryptoManager.decrypt(value) }
        }
    override val fakeExitFlow: Flow<String?>
        get() = data.map {
            it[getStringPreferencesKey("fakeExit")]?.let { value -> cryptoManager.decrypt(value) }
        }

    // The type check happens only once a stored value is found and decrypted.
    inline fun <reified T : Any> getPreference(key: String): Flow<T?> = data.map { preferences ->
        preferences[getStringPreferencesKey(key)]?.let { value ->
            val plain = cryptoManager.decrypt(value)
            when (T::class) {
                String::class -> plain as T
                // Text that does not parse as an Int gives null. For Boolean, only "true" in any
                // letter case reads as true; anything else reads as false.
                Int::class -> plain.toIntOrNull() as T?
                Boolean::class -> plain.toBoolean() as T?
                else -> throw IllegalArgumentException("Unsupported type: ${T::class}")
            }
        }
    }


}
