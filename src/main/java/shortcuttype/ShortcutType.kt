package shortcuttype

/**
 * The app shortcuts the app publishes; id is the system shortcut's id, so publishing one again
 * replaces it.
 */
enum class ShortcutType(val id: String) {
    CARD("card"),
}
