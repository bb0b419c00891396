package rootcheck

/** Whether the device is rooted: the login screen refuses to go on when it is. */
interface RootChecks {
    suspend fun isRooted(): Boolean
}
