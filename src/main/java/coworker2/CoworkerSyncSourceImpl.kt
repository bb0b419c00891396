/*
 * Wraps a CoworkerRepository as a ChatDataStore and declares no members of its own.
 */
package coworker2

import coworker.CoworkerRepository

internal class CoworkerSyncSourceImpl(
    private val repository: CoworkerRepository,
) : ChatDataStore
