/*
 * Wraps a Preferences flow so collecting it yields decrypted CURRENT_CLIENT values; nothing runs
 * until collect is called, and each collection gets its own ClientCollector.
 */
package com.melnenix.core.config.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class ClientFlow(
    private val source: Flow<Preferences>,
    private val store: ConfigLocalDataStoreDefault
) : Flow<String?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String?>) {
        source.collect(
            ClientCollector(
                collector = collector,
                store = store
            )
        )
    }
}
