package coworker

/**
 * A coworker's block state; the server's number is the entry's index (0 none, 1 muted, 2 blocked).
 */
enum class BlockType {
    NONE,
    MUTED,
    BLOCKED
}
