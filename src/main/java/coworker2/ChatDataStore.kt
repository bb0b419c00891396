package coworker2

/**
 * The chat's coworker sync store, bound in ChatKoinModule to CoworkerSyncSourceImpl.
 */
interface ChatDataStore
