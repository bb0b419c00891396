/*
 * Exposes a Preferences flow as a String? flow: each collect wraps the caller's collector in a
 * fresh ClientApiCollector, so decryption runs once per emitted snapshot, per collector.
 */
package com.melnenix.core.config.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class ClientApiFlow(
    private val source: Flow<Preferences>,
    private val store: ConfigLocalDataStoreDefault
) : Flow<String?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String?>) {
        source.collect(
            ClientApiCollector(
                collector = collector,
                store = store
            )
        )
    }
}
