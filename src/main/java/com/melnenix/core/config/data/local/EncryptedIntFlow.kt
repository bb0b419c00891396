/*
 * Turns a Preferences flow into an Int? flow for one key: each collect builds an
 * EncryptedIntCollector bound to that key, so one snapshot yields one parsed emission.
 */
package com.melnenix.core.config.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class EncryptedIntFlow(
    private val source: Flow<Preferences>,
    private val store: ConfigLocalDataStoreDefault,
    private val key: String
) : Flow<Int?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Int?>) {

        source.collect(
            EncryptedIntCollector(
                collector = collector,
                store = store,
                key = key
            )
        )
    }
}
