/*
 * Emits the decrypted CURRENT_LANGUAGE for each snapshot as a non-null String; orEmpty turns an
 * absent value into an empty string, so collectors never receive null.
 */
package com.melnenix.core.config.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LanguageCollector(
    private val collector: FlowCollector<String>,
    private val store: ConfigLocalDataStoreDefault
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val encrypted = value[ConfigLocalDataStoreDefault.CURRENT_LANGUAGE]
        val decrypted = encrypted?.let { store.cryptoManager.decrypt(it) }.orEmpty()
        collector.emit(decrypted)
    }
}
