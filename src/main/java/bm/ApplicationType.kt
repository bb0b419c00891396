package bm

/**
 * The company's menu type (the stored menuType is the index): 2 opens the working-hours scheduler,
 * 3 the chats-only tab screen, any other the full left menu.
 */
enum class ApplicationType {
    DEFAULT,
    FULL,
    WORKING_HOURS,
    CHATS_ONLY;

    companion object {
        fun all(): List<ApplicationType> = entries
    }
}
