/*
 * Exposes a Preferences flow as a non-null String flow of language values, creating one
 * LanguageCollector per collect call so each snapshot produces exactly one emission.
 */
package com.melnenix.core.config.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class LanguageFlow(
    private val source: Flow<Preferences>,
    private val store: ConfigLocalDataStoreDefault
) : Flow<String> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
        source.collect(
            LanguageCollector(
                collector = collector,
                store = store
            )
        )
    }
}
