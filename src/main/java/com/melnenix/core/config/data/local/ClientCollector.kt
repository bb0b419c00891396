/*
 * Reads CURRENT_CLIENT from each Preferences snapshot, decrypts it through the store's
 * cryptoManager and forwards the result downstream, forwarding null when the key has no stored
 * value.
 */
package com.melnenix.core.config.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ClientCollector(
    private val collector: FlowCollector<String?>,
    private val store: ConfigLocalDataStoreDefault
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val encrypted = value[ConfigLocalDataStoreDefault.CURRENT_CLIENT]
        val decrypted = encrypted?.let { store.cryptoManager.decrypt(it) }
        collector.emit(decrypted)
    }
}
