package coworker

/**
 * How a coworker's card shows their availability; the server's number is the entry's index, any
 * other number is [UNKNOWN].
 */
enum class DomainCardStyle {
    AVAILABLE,
    BUSY,
    AWAY,
    UNKNOWN
}
