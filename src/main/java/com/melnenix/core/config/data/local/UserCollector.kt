/*
 * Maps each Preferences snapshot to the decrypted CURRENT_USER value through store.cryptoManager
 * and emits it, passing null on when no user value is stored.
 */
package com.melnenix.core.config.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserCollector(
    private val collector: FlowCollector<String?>,
    private val store: ConfigLocalDataStoreDefault
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val encrypted = value[ConfigLocalDataStoreDefault.CURRENT_USER]
        val decrypted = encrypted?.let { store.cryptoManager.decrypt(it) }
        collector.emit(decrypted)
    }
}
