package coworker2

import data.CoworkerRepository

/**
 * Exposes CoworkerRepository as a ChatDataStore and declares no members itself.
 */
internal class CoworkerSyncSourceImpl(
    private val repository: CoworkerRepository,
) : ChatDataStore
