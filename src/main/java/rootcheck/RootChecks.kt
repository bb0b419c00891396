package rootcheck

/**
 * Tells whether the device is rooted (RootChecker is the app's one; Koin serves it, LegacyModule).
 */
interface RootChecks {
    suspend fun isRooted(): Boolean
}
