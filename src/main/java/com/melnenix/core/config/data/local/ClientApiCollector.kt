/*
 * Turns each Preferences snapshot into the decrypted CURRENT_CLIENT_API string and passes it to
 * the wrapped collector, emitting null when the key is missing rather than skipping the snapshot.
 */
package com.melnenix.core.config.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ClientApiCollector(
    private val collector: FlowCollector<String?>,
    private val store: ConfigLocalDataStoreDefault
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val encrypted = value[ConfigLocalDataStoreDefault.CURRENT_CLIENT_API]
        val decrypted = encrypted?.let { store.cryptoManager.decrypt(it) }
        collector.emit(decrypted)
    }
}
