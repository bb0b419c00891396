package coworker2

/**
 * The chat's coworker source, bound in ChatKoinModule to CoworkerDataSourceImpl.
 */
interface CoworkerDataSource
