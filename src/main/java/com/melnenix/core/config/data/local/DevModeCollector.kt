/*
 * Looks up the string key named ydevMode through the store on every snapshot, decrypts its stored
 * value and emits it, or emits null when that key is absent.
 */
package com.melnenix.core.config.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DevModeCollector(
    private val collector: FlowCollector<String?>,
    private val store: ConfigLocalDataStoreDefault
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val prefKey = store.getStringPreferencesKey("ydevMode")
        val encrypted = value[prefKey]
        val decrypted = encrypted?.let { store.cryptoManager.decrypt(it) }
        collector.emit(decrypted)
    }
}
