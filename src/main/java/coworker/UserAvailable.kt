package coworker

/**
 * A stored coworker's availability, as kept in the profile cache.
 */
enum class UserAvailable {
    AVAILABLE,
    BUSY,
    AWAY,
    UNKNOWN
}
