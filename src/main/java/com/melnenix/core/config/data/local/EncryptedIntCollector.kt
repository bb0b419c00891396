/*
 * Reads the string stored under a caller-chosen key from each snapshot, decrypts it and emits it
 * as an Int?.
 */
package com.melnenix.core.config.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class EncryptedIntCollector(
    private val collector: FlowCollector<Int?>,
    private val store: ConfigLocalDataStoreDefault,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefKey = store.getStringPreferencesKey(key)
        val encrypted = value[prefKey]
        // Decrypted "42" emits 42; "4x", a null decryption or a missing key each emit null.
        val decrypted = encrypted?.let { store.cryptoManager.decrypt(it)?.toIntOrNull() }
        collector.emit(decrypted)
    }
}
